/*
 * Binds each selected-activity entry to a row that shows a banner image with rounded top corners
 * above a horizontal strip of goods. For each row, convert loads the banner, builds a fresh
 * LinearLayoutManager and BannerGoodsListAdapter over the entry's item list, and wires two click
 * paths. Tapping a goods cell opens GoodsDetailActivity with that goods entry, and tapping the
 * banner opens SpecialIvActivity with the whole entry.
 */
package com.bridaro.cps.shoping.view.adapter;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.bridaro.cps.shoping.R;
import com.bridaro.cps.shoping.model.entity.SelectedActivitiesEntity;
import com.bridaro.cps.shoping.utils.GlideRoundCornersTransUtils;
import com.bridaro.cps.shoping.view.activity.GoodsDetailActivity;
import com.bridaro.cps.shoping.view.activity.SpecialIvActivity;

import java.util.List;

import org.xutils.common.util.DensityUtil;

public class BannerGoodsAdapter extends BaseQuickAdapter<SelectedActivitiesEntity, BaseViewHolder> {

    public BannerGoodsAdapter(int layoutResId, @Nullable List<SelectedActivitiesEntity> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, SelectedActivitiesEntity item) {
        Glide.with(mContext)
                .load(item.getAppImage())
                .bitmapTransform(new GlideRoundCornersTransUtils(mContext, DensityUtil.dip2px(10), GlideRoundCornersTransUtils.CornerType.TOP))
                .into((ImageView)helper.getView(R.id.im_list_title));
        // A new manager and nested adapter are built on every bind, so a recycled row shows the
        // goods of the entry now bound rather than those of the previous one.
        LinearLayoutManager manager = new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false);
        RecyclerView recyclerView = helper.getView(R.id.rc_goodslist);
        recyclerView.setLayoutManager(manager);
        BannerGoodsListAdapter adapter = new BannerGoodsListAdapter(R.layout.item_banner_goodslist, item.getItem());
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent = new Intent(mContext, GoodsDetailActivity.class);
                Bundle bundle = new Bundle();
                // position indexes the same list given to the nested adapter, so it picks the
                // tapped goods; TYPE is 5 here, while the brand flash-sale and brand-sale cells
                // pass 4 and 3.
                bundle.putSerializable("data", item.getItem().get(position));
                intent.putExtras(bundle);
                intent.putExtra("isTmall", item.getItem().get(position).getTmall());
                intent.putExtra("TYPE", 5);
                mContext.startActivity(intent);
            }
        });
        helper.getView(R.id.im_list_title).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //点击专题图片跳转页面
                Intent intent = new Intent(mContext, SpecialIvActivity.class);
                // The whole entry goes under "item" at tap time, so it is always the entry bound
                // when this listener was set.
                intent.putExtra("item",item);
                mContext.startActivity(intent);
            }
        });
    }
}
