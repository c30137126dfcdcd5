/*
 * Fills one goods cell in a brand's flash-sale strip with its image, shown over a placeholder
 * until loaded, its name and its discounted price.
 */
package com.bridaro.cps.shoping.view.adapter;

import android.support.annotation.Nullable;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.bridaro.cps.shoping.R;
import com.bridaro.cps.shoping.model.entity.BrandFlashSalesEntity;

import java.util.List;

public class BrandFlashSalesItemAdapter extends BaseQuickAdapter<BrandFlashSalesEntity.ItemBean, BaseViewHolder> {
    public BrandFlashSalesItemAdapter(int layoutResId, @Nullable List<BrandFlashSalesEntity.ItemBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, BrandFlashSalesEntity.ItemBean item) {
        Glide.with(mContext)
                .load(item.getOutIcon())
                .placeholder(R.drawable.timg)
                .into((ImageView) helper.getView(R.id.goodsIcon));
        helper.setText(R.id.goodsname,item.getName());
        // The price label puts two spaces after the yen sign, e.g. 39.9 shows as "¥  39.9".
        helper.setText(R.id.quanhoujia,"¥  "+item.getDiscountPrice());
    }
}
