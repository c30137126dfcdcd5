/*
 * Binds one LikeGuessEntity per row of a BaseQuickAdapter list: the title is prefixed with an icon
 * chosen by the Tmall flag, the coupon badge and seller name depend on whether their text is
 * empty, the original price is struck through, and the product image loads with a placeholder and
 * a rounded-corner transform.
 */
package com.bridaro.cps.shoping.view.adapter;

import android.graphics.Paint;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.bridaro.cps.shoping.R;
import com.bridaro.cps.shoping.model.entity.LikeGuessEntity;
import com.bridaro.cps.shoping.utils.StringUtils;
import com.bridaro.cps.shoping.view.custom.GlideRoundTransform;

import java.util.List;

public class SpecialAdapter extends BaseQuickAdapter<LikeGuessEntity, BaseViewHolder> {
    public SpecialAdapter(int layoutResId, @Nullable List<LikeGuessEntity> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, LikeGuessEntity item) {
            // A Tmall value of exactly 1 selects the Tmall icon; any other value selects the
            // Taobao icon.
            helper.setText(R.id.item_home_pro_title, StringUtils.addImageLabel(mContext,item.getTmall()==1? R.mipmap.icon_tianma:R.mipmap.icon_taobaos,item.getName()));

        if(!TextUtils.isEmpty(item.getCouponAmount())){
            helper.getView(R.id.item_home_pro_quan).setVisibility(View.VISIBLE);
            helper.setText(R.id.item_home_pro_quan,"¥"+item.getCouponAmount()+"券");

        }else{
            // GONE collapses the badge's space when there is no coupon amount.
            helper.getView(R.id.item_home_pro_quan).setVisibility(View.GONE);
        }

        helper.setText(R.id.item_home_pro_yuanjia, "¥" + item.getPrice());
        helper.setText(R.id.item_home_pro_quanhoujia, item.getDiscountPrice() + "");
        helper.setText(R.id.tv_commision, "预估佣金：¥" + item.getMineCommision());
        TextView tv = helper.getView(R.id.item_home_pro_yuanjia);
        // Strikes through the original price; setting ANTI_ALIAS_FLAG together with it keeps the
        // text smooth.
        tv.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
        if (!TextUtils.isEmpty(item.getOutIcon())) {
            // Shows the timg placeholder until the image arrives, cross-fades it in, and applies
            // GlideRoundTransform with 5 as its argument.
            Glide.with(mContext).load(item.getOutIcon()).
                    placeholder(R.drawable.timg).crossFade().
                    transform( new GlideRoundTransform(mContext, 5)).
                    into((ImageView) helper.getView(R.id.item_home_pro_image));
        } else {
            Glide.with(mContext).load(item.getOutIcon()).
                    placeholder(R.drawable.timg).crossFade().
                    transform( new GlideRoundTransform(mContext, 5)).
                    into((ImageView) helper.getView(R.id.item_home_pro_image));
        }
        helper.setText(R.id.item_home_xiaoliang,"月销  "+item.getSellNum());

        if (!TextUtils.isEmpty(item.getNick())){
            helper.getView(R.id.item_seller_name).setVisibility(View.VISIBLE);
            helper.setText(R.id.item_seller_name,item.getNick());
        }else{
            // INVISIBLE keeps the seller name's layout space, so rows stay the same height whether
            // or not a nick is present.
            helper.getView(R.id.item_seller_name).setVisibility(View.INVISIBLE);
        }
    }
}
