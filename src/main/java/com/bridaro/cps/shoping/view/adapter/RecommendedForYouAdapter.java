/*
 * Fills recommended-product cards through BaseQuickAdapter, which calls convert once per bound
 * item. convert fixes the image area's height and loads a rounded product image. It then writes
 * the title with a leading shop icon, the coupon, the original price, the commission, the
 * discounted price, monthly sales and the seller name.
 */
package com.bridaro.cps.shoping.view.adapter;

import android.graphics.Paint;
import android.support.annotation.Nullable;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.bridaro.cps.shoping.R;
import com.bridaro.cps.shoping.model.entity.LikeGuessEntity;
import com.bridaro.cps.shoping.utils.StringUtils;
import com.bridaro.cps.shoping.view.custom.GlideRoundTransform;

import java.util.List;

public class RecommendedForYouAdapter extends BaseQuickAdapter<LikeGuessEntity, BaseViewHolder> {
    public RecommendedForYouAdapter(int layoutResId, @Nullable List<LikeGuessEntity> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, LikeGuessEntity item) {
        RelativeLayout mView = helper.getView(R.id.layout_home_pro_image);
        // This cast assumes the image container's parent is a LinearLayout; any other parent makes
        // it throw ClassCastException.
        LinearLayout.LayoutParams Params = (LinearLayout.LayoutParams) mView.getLayoutParams();
        // The height is set on every bind, so recycled rows always get the dp_163 dimension
        // whatever height they had before.
        Params.height = mContext.getResources().getDimensionPixelSize(R.dimen.dp_163);
        mView.setLayoutParams(Params);
        Glide.with(mContext)
                .load(item.getOutIcon())
                .transform(new GlideRoundTransform(mContext, 10))
                .placeholder(R.drawable.timg)
                .into((ImageView) helper.getView(R.id.item_home_pro_image));
        // A getTmall() value of exactly 1 chooses R.mipmap.icon_tianma, and every other value
        // chooses R.mipmap.icon_taobaos; StringUtils.addImageLabel joins that icon with the
        // product name.
        helper.setText(R.id.item_home_pro_title, StringUtils.addImageLabel(mContext, item.getTmall() == 1 ? R.mipmap.icon_tianma : R.mipmap.icon_taobaos, item.getName()));
        helper.setText(R.id.item_home_pro_quan, item.getCouponAmount() + "元券");
        helper.setText(R.id.item_home_pro_yuanjia, "¥" + item.getPrice());
        helper.setText(R.id.tv_commision, "预估佣金:¥" + item.getMineCommision());
        // The empty-string prefix turns the numeric discounted price into text, so setText gets a
        // String and not an int that Android would read as a resource id.
        helper.setText(R.id.item_home_pro_quanhoujia,"" + item.getDiscountPrice());
        TextView yuanjia = helper.getView(R.id.item_home_pro_yuanjia);
        // setFlags replaces all existing paint flags, so anti-aliasing is passed again next to the
        // strike-through.
        yuanjia.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
        helper.setText(R.id.item_home_xiaoliang, "月销  " + item.getSellNum());
        helper.setText(R.id.item_seller_name, item.getNick());
    }
}
