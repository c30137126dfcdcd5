/*
 * Binds each brand flash-sale entry to a row with the brand logo, an introduction line behind a
 * fixed label, and a horizontal strip of that brand's goods built by BrandFlashSalesItemAdapter.
 * Tapping a goods cell converts its ItemBean to a GoodsDetailEntity through StringUtils.modelA2B.
 * It then opens GoodsDetailActivity with that entity.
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
import com.bridaro.cps.shoping.model.entity.BrandFlashSalesEntity;
import com.bridaro.cps.shoping.model.entity.GoodsDetailEntity;
import com.bridaro.cps.shoping.utils.StringUtils;
import com.bridaro.cps.shoping.view.activity.GoodsDetailActivity;

import java.util.List;

public class BrandFlashSalesAdapter extends BaseQuickAdapter<BrandFlashSalesEntity, BaseViewHolder> {
    public BrandFlashSalesAdapter(int layoutResId, @Nullable List<BrandFlashSalesEntity> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, final BrandFlashSalesEntity item) {
        Glide.with(mContext)
                .load(item.getBrandLogo())
                .placeholder(R.drawable.timg)
                .into((ImageView) helper.getView(R.id.brandIcon));
        helper.setText(R.id.brandIntroduction, "品牌简介：" + item.getIntroduce());
        // As with the banner rows, a new manager and nested adapter are made on every bind, so a
        // recycled row lists the goods of the entry now bound.
        RecyclerView recyclerView = helper.getView(R.id.recyclerView);
        LinearLayoutManager manager = new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false);
        recyclerView.setLayoutManager(manager);
        BrandFlashSalesItemAdapter adapter = new BrandFlashSalesItemAdapter(R.layout.item_brand_flash_sales_item, item.getItem());
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // position indexes item.getItem(), the same list given to the nested adapter, so
                // it selects the tapped goods; item is final so the anonymous listener can read
                // it.
                GoodsDetailEntity entity = StringUtils.modelA2B(item.getItem().get(position), GoodsDetailEntity.class);
                Intent intent = new Intent(mContext, GoodsDetailActivity.class);
                Bundle bundle = new Bundle();
                // The converted entity goes under the key "data", the same key the banner cells
                // use for their goods, and TYPE is set to 4.
                bundle.putSerializable("data", entity);
                intent.putExtra("isTmall", entity.getTmall());
                intent.putExtra("TYPE", 4);//跳转详情界面的标识
                intent.putExtra("isTmall", entity.getTmall()); //跳转淘宝详情界面的标识
                intent.putExtras(bundle);
                mContext.startActivity(intent);
            }
        });
    }
}
