/*
 * Feeds a ViewPager with pages that each hold a horizontal list of rush-buy products. The page
 * count is fixed at 9000, and each page shows the products of list entry position % 3, so the
 * pager cycles through the first three entries over and over. Each product shows a rounded icon, a
 * title, the discount price and the regular price struck through, and tapping the icon opens
 * QiangGoActivity. instantiateItem inflates and adds each page, destroyItem removes it, and the
 * page view itself serves as the key object.
 */
package com.bridaro.cps.shoping.view.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.support.v4.view.PagerAdapter;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.bridaro.cps.shoping.R;
import com.bridaro.cps.shoping.model.entity.RushbuyHomeBean;
import com.bridaro.cps.shoping.view.activity.QiangGoActivity;
import com.bridaro.cps.shoping.view.custom.GlideRoundTransform;

import java.util.List;

public class HomeRushTobuyAdapter extends PagerAdapter {

    List<RushbuyHomeBean> list;
    Context context;

    public HomeRushTobuyAdapter(List<RushbuyHomeBean> list, Context context) {
        this.list = list;
        this.context = context;
    }


    @Override
    public int getCount() {
        // The count does not depend on the list's length; the list must have at least three
        // entries, or position % 3 indexes past its end.
        return 9000;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_rush_to_buy, container, false);
        RecyclerView recy_item_rush_tobuy = view.findViewById(R.id.recy_item_rush_tobuy);
        recy_item_rush_tobuy.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        // Page 7 uses list.get(7 % 3), which is list.get(1); a fresh inner adapter is created for
        // every page instantiated.
        recy_item_rush_tobuy.setAdapter(new BaseQuickAdapter<RushbuyHomeBean.DataBean, BaseViewHolder>(R.layout.item_rush_to_buy_adapter, list.get(position % 3).getData()) {

            @Override
            protected void convert(BaseViewHolder helper, RushbuyHomeBean.DataBean item) {
                ImageView iv_icon = helper.getView(R.id.iv_icon);
                Glide.with(context).load(item.getOutIcon()).diskCacheStrategy(DiskCacheStrategy.ALL).transform(new GlideRoundTransform(mContext, 4)).into(iv_icon);
                helper.setText(R.id.tv_title, item.getName());
                TextView tv_price = helper.getView(R.id.tv_price);
                TextView tv_discountPrice = helper.getView(R.id.tv_discountPrice);
                // tv_price shows the discount price, while the view named tv_discountPrice shows
                // the regular price; setFlags below replaces all of its paint flags with
                // strike-through alone.
                tv_price.setText("￥" + item.getDiscountPrice());
                tv_discountPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
                helper.setText(R.id.tv_discountPrice, "￥" + item.getPrice());
                iv_icon.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(context, QiangGoActivity.class);
                        // The extra is always 0, whatever item was tapped.
                        intent.putExtra("id", 0);
                        context.startActivity(intent);
                    }
                });
            }
        });

        // The page must be attached and returned; isViewFromObject matches pages by comparing this
        // returned view with the child view.
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Detaches the page view that instantiateItem returned as its key.
        container.removeView((View) object);
    }
}
