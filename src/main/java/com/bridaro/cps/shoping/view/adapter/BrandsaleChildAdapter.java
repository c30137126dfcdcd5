/*
 * Binds each brand group to a row with the brand name, a rounded logo, a horizontal strip of the
 * brand's goods and a "more" area. The strip uses BrandsaleChildItemAdapter, a plain RecyclerView
 * adapter fed through setData that handles its own goods taps. The "more" area opens
 * BrandSaleMoreActivity with the brand's id under "id".
 */
package com.bridaro.cps.shoping.view.adapter;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.bridaro.cps.shoping.R;
import com.bridaro.cps.shoping.model.HaoDanKuBrandGatherBean;
import com.bridaro.cps.shoping.view.activity.BrandSaleMoreActivity;
import com.bridaro.cps.shoping.view.custom.GlideRoundTransform;

import java.util.List;

public class BrandsaleChildAdapter extends BaseQuickAdapter<HaoDanKuBrandGatherBean, BaseViewHolder> {

    public BrandsaleChildAdapter(int layoutResId, List data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, final HaoDanKuBrandGatherBean item) {
        helper.setText(R.id.tv_tbBrandName, item.getTbBrandName());
        helper.setText(R.id.tv_tbBrandName, item.getTbBrandName());
        Glide.with(mContext)
                .load(item.getBrandLogo())
                .bitmapTransform(new GlideRoundTransform(mContext, 4), new CenterCrop(mContext))
                .into((ImageView) helper.getView(R.id.iv_brandLogo));
        RecyclerView recy_brand_salechild_item = helper.getView(R.id.recy_brand_salechild_item);
        // A new manager and nested adapter are made on every bind, so a recycled row never keeps
        // the goods of the brand it showed before.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recy_brand_salechild_item.setLayoutManager(linearLayoutManager);
        BrandsaleChildItemAdapter brandsaleChildItemAdapter = new BrandsaleChildItemAdapter(mContext);
        recy_brand_salechild_item.setAdapter(brandsaleChildItemAdapter);
        // The nested adapter keeps this list by reference, so its elements must be
        // HaoDanKuBrandGatherBean.ItemBean, or binding a cell fails with ClassCastException.
        brandsaleChildItemAdapter.setData(item.getItem());

        LinearLayout llt_more = helper.getView(R.id.llt_more);
        // Each bind replaces the listener, and item is final so the listener can read it, so the
        // id sent always belongs to the brand now bound.
        llt_more.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(mContext, BrandSaleMoreActivity.class);
                intent.putExtra("id", item.getId());
                mContext.startActivity(intent);
            }
        });

    }
}
