/*
 * Fills one goods cell of the banner strip. The image loads over a placeholder until it arrives,
 * and the name, discounted price and coupon amount are written as text.
 */
package com.bridaro.cps.shoping.view.adapter;

import android.support.annotation.Nullable;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.bridaro.cps.shoping.R;
import com.bridaro.cps.shoping.model.entity.LikeGuessEntity;

import java.util.List;

public class BannerGoodsListAdapter extends BaseQuickAdapter<LikeGuessEntity, BaseViewHolder> {
    public BannerGoodsListAdapter(int layoutResId, @Nullable List<LikeGuessEntity> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, LikeGuessEntity item) {
        Glide.with(mContext)
                .load(item.getOutIcon())
                .placeholder(R.drawable.timg)
                .into((ImageView) helper.getView(R.id.image_view));
        helper.setText(R.id.tv_goods_content, item.getName());
        // Both amounts are appended to a yen sign as returned, with no rounding or formatting,
        // e.g. 19.9 shows as "¥19.9".
        helper.setText(R.id.tv_price, "¥"+item.getDiscountPrice());
        helper.setText(R.id.tv_quan, "¥"+item.getCouponAmount());
    }
}
