/*
 * Binds one goods row of a single brand's listing. It shows a rounded, center-cropped image, the
 * name, the coupon amount, the estimated commission, the discounted price and the number sold.
 */
package com.bridaro.cps.shoping.view.adapter;

import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.bridaro.cps.shoping.R;
import com.bridaro.cps.shoping.model.SingleBrandListBean;
import com.bridaro.cps.shoping.view.custom.GlideRoundTransform;

import java.util.List;

public class BrandSaleMoreAdapter extends BaseQuickAdapter<SingleBrandListBean.ItemBean, BaseViewHolder> {

    /**
     * Takes a raw List, so elements that are not SingleBrandListBean.ItemBean fail with
     * ClassCastException only when their row is bound.
     */
    public BrandSaleMoreAdapter(int layoutResId, List data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, SingleBrandListBean.ItemBean item) {
        Glide.with(mContext)
                .load(item.getOutIcon())
                .bitmapTransform(new GlideRoundTransform(mContext, 4), new CenterCrop(mContext))
                .into((ImageView) helper.getView(R.id.iv_outIcon));


        helper.setText(R.id.tv_name, item.getName());
        // tv_price receives the coupon amount, while the discounted price goes to
        // tv_discountPrice.
        helper.setText(R.id.tv_price, "￥" + item.getCouponAmount());
        helper.setText(R.id.tv_mineCommision, " 预估佣金" + item.getMineCommision() + " 元");
        helper.setText(R.id.tv_discountPrice, "￥" + item.getDiscountPrice());
        helper.setText(R.id.tv_sellNum, "已售" + item.getSellNum() + "件");
        View view_item_brand_sale = helper.getView(R.id.view_item_brand_sale);
        // The divider view is set to GONE on every row, the first one (layout position 0)
        // included.
        int position = helper.getLayoutPosition();
        if (position == 0) {
            view_item_brand_sale.setVisibility(View.GONE);
        } else {
            view_item_brand_sale.setVisibility(View.GONE);
        }
    }
}
