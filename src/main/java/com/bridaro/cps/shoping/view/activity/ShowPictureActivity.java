/*
 * Shows pictures full screen in a ViewPager, either from a list of URLs or from a list of bitmaps.
 * A non-empty urls list selects URL mode for the page count, the index label and page building
 * alike, so one screen never mixes the two sources. The activity closes at once when there is
 * nothing to show, and the label under the pager follows the selected page. Only bitmap pages can
 * be long-pressed to save them.
 */
package com.bridaro.cps.shoping.view.activity;

import android.Manifest;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bridaro.cps.shoping.R;
import com.bridaro.cps.shoping.utils.BitmapUtil;
import com.bridaro.cps.shoping.utils.ToastUtils;
import com.bridaro.cps.shoping.view.App;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.PermissionListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 看大图：extra "imgdatas" 是图片地址列表的 JSON（商品详情的轮播图）；没有它时显示 App.bitmaps
 * 里的图（邀请海报）。从 "position" 开始左右翻看，点图片关闭，长按海报保存到相册。
 */
public class ShowPictureActivity extends BaseActivity {

    private ViewPager vpShowPicture;
    private TextView tvShowPictureIndex;
    /**
     * Filled only from the "imgdatas" JSON; when non-empty, it is the source for every page.
     */
    private List<String> urls = new ArrayList<>();
    /**
     * Filled only when there is no "imgdatas" extra.
     */
    private List<Bitmap> bitmaps = new ArrayList<>();

    @Override
    public int bindLayout() {
        return R.layout.activity_show_picture;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        removeToolBar();
        vpShowPicture = findViewById(R.id.vp_show_picture);
        tvShowPictureIndex = findViewById(R.id.tv_show_picture_index);

        String imgdatas = getIntent().getStringExtra("imgdatas");
        if (!TextUtils.isEmpty(imgdatas)) {
            // A JSON "null" yields a null list, which is why it is checked before use.
            List<String> list = new Gson().fromJson(imgdatas, new TypeToken<List<String>>() {
            }.getType());
            if (list != null) {
                urls.addAll(list);
            }
        } else {
            // A copy, so a later change of the shared list does not shift these pages.
            bitmaps.addAll(App.bitmaps);
        }
        // A JSON list that parses to empty leaves both lists empty, so the count is 0 and the
        // screen closes.
        final int count = getCount();
        if (count == 0) {
            finish();
            return;
        }
        int position = getIntent().getIntExtra("position", 0);
        // An out-of-range start, such as 5 with 3 images, falls back to the first page.
        if (position < 0 || position >= count) {
            position = 0;
        }
        vpShowPicture.setAdapter(new PicturePagerAdapter());
        vpShowPicture.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int i) {
                showIndex(i);
            }
        });
        vpShowPicture.setCurrentItem(position, false);
        // Called directly because selecting the page the pager already shows, such as 0, reports
        // no page change.
        showIndex(position);
    }

    private int getCount() {
        return urls.isEmpty() ? bitmaps.size() : urls.size();
    }

    private void showIndex(int position) {
        // Page index 0 of 3 shows "1/3".
        tvShowPictureIndex.setText((position + 1) + "/" + getCount());
    }

    /**
     * Saves a poster to the pictures folder (DCIM/Camera) once the storage permission is granted.
     */
    private void savePoster(final Bitmap poster) {
        // Asks for both storage permissions; the save runs only in onSucceed.
        AndPermission.with(this)
                .requestCode(1001)
                .permission(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .callback(new PermissionListener() {
                    @Override
                    public void onSucceed(int requestCode, @NonNull List<String> grantPermissions) {
                        // The current time in milliseconds is the file name, so each save gets a
                        // new name.
                        BitmapUtil.saveBmpGallery(poster, "" + System.currentTimeMillis(), ShowPictureActivity.this);
                        ToastUtils.showShort(ShowPictureActivity.this, "保存成功！");
                    }

                    @Override
                    public void onFailed(int requestCode, @NonNull List<String> deniedPermissions) {
                        ToastUtils.showShort(ShowPictureActivity.this, "权限被拒绝，保存失败！");
                    }
                })
                .start();
    }

    class PicturePagerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return ShowPictureActivity.this.getCount();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // instantiateItem returns the ImageView itself as the page key, so identity is enough.
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, final int position) {
            // Builds a new ImageView for each page; destroyItem removes it again when the pager
            // drops the page.
            ImageView imageView = new ImageView(ShowPictureActivity.this);
            imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });
            // Bitmap pages are shown directly and can be long-pressed to save; URL pages are
            // loaded by Glide and have no save action.
            if (urls.isEmpty()) {
                imageView.setImageBitmap(bitmaps.get(position));
                imageView.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {
                        savePoster(bitmaps.get(position));
                        return true;
                    }
                });
            } else {
                Glide.with(ShowPictureActivity.this).load(urls.get(position)).into(imageView);
            }
            container.addView(imageView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            return imageView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    }
}
