/*
 * Pages through a list of image URLs full screen, starting at a given index and showing an
 * "n/total" counter. onCreate copies the URLs from the intent extra into imgs and closes when
 * there are none. It then clamps the start index and attaches ImagePagerAdapter, which creates one
 * ImageView per page and loads it with Glide. The page listener and the first showIndex call keep
 * the counter in step.
 */
package com.bridaro.cps.shoping.view.activity;

import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bridaro.cps.shoping.R;
import com.bridaro.cps.shoping.model.entity.ImageBrowseBeen;

import java.util.ArrayList;
import java.util.List;

/**
 * 大图浏览：左右翻看 ImageBrowseBeen（bundle 键 "dariyshare_imagebrowsebeen"）里的图片，从它的
 * position 开始；底部显示"第几张/共几张"，点图片关闭。
 */
public class ImageBrowseActivity extends BaseActivity {

    private ViewPager vpImageBrowse;
    private TextView tvImageBrowseIndex;
    /**
     * Filled once in onCreate and read by both the counter and the adapter; it is not changed
     * afterwards, so getCount stays stable.
     */
    private List<String> imgs = new ArrayList<>();

    @Override
    public int bindLayout() {
        return R.layout.activity_image_browse;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        removeToolBar();
        vpImageBrowse = findViewById(R.id.vp_image_browse);
        tvImageBrowseIndex = findViewById(R.id.tv_image_browse_index);

        int position = 0;
        ImageBrowseBeen been = (ImageBrowseBeen) getIntent().getSerializableExtra("dariyshare_imagebrowsebeen");
        if (been != null && been.getImgs() != null) {
            // The URLs are copied into this list, so the adapter works from imgs alone.
            imgs.addAll(been.getImgs());
            position = been.position;
        }
        if (imgs.isEmpty()) {
            finish();
            return;
        }
        // An index out of range, for example 5 with three images, falls back to the first image.
        if (position < 0 || position >= imgs.size()) {
            position = 0;
        }
        vpImageBrowse.setAdapter(new ImagePagerAdapter());
        vpImageBrowse.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int i) {
                showIndex(i);
            }
        });
        // Jumps without animation; showIndex is also called directly so the counter is set even
        // when no page change is reported, as for position 0.
        vpImageBrowse.setCurrentItem(position, false);
        showIndex(position);
    }

    private void showIndex(int position) {
        // Counts from one: index 0 of 3 images shows "1/3".
        tvImageBrowseIndex.setText((position + 1) + "/" + imgs.size());
    }

    class ImagePagerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return imgs.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // Each page's key object is its ImageView itself, as returned from instantiateItem.
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            ImageView imageView = new ImageView(ImageBrowseActivity.this);
            imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Tapping any image closes the browser.
                    finish();
                }
            });
            Glide.with(ImageBrowseActivity.this).load(imgs.get(position)).into(imageView);
            // The view is added to the container here and removed again in destroyItem.
            container.addView(imageView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            return imageView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    }
}
