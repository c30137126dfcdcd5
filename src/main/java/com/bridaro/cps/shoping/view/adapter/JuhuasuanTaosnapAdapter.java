/*
 * Binds product entries to list rows: a title with a badge icon in front, an optional coupon
 * label, the struck-through regular price, the discount price, an estimated commission, an image,
 * monthly sales and a seller name. The coupon label and seller name are explicitly shown or hidden
 * on every bind, since BaseQuickAdapter reuses row views.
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
import com.bridaro.cps.shoping.model.entity.ProductEntity;
import com.bridaro.cps.shoping.utils.StringUtils;
import com.bridaro.cps.shoping.view.custom.GlideRoundTransform;

import java.util.List;

public class JuhuasuanTaosnapAdapter extends BaseQuickAdapter<ProductEntity.DatasBean, BaseViewHolder> {
    public JuhuasuanTaosnapAdapter(int layoutResId, @Nullable List<ProductEntity.DatasBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ProductEntity.DatasBean item) {
        // A getTmall() value of 1 selects one badge drawable and any other value selects the
        // other; the choice is passed with the name to StringUtils.addImageLabel.
        helper.setText(R.id.item_home_pro_title, StringUtils.addImageLabel(mContext, item.getTmall() == 1 ? R.mipmap.icon_tianma : R.mipmap.icon_taobaos, item.getName()));
        // The coupon amount is truncated with (int) for both the test and the label: 0.5 hides the
        // label, while 5.8 shows ¥5券.
        if (TextUtils.isEmpty(String.valueOf(item.getCouponAmount())) || (int) item.getCouponAmount() == 0) {
            helper.getView(R.id.item_home_pro_quan).setVisibility(View.GONE);
        } else {
            helper.getView(R.id.item_home_pro_quan).setVisibility(View.VISIBLE);
            helper.setText(R.id.item_home_pro_quan, "¥" + (int) item.getCouponAmount() + "券");
        }
        // The regular price is struck through just after the commission line; setFlags there keeps
        // only the strike-through and anti-alias flags.
        helper.setText(R.id.item_home_pro_yuanjia, "¥" + item.getPrice());
        helper.setText(R.id.item_home_pro_quanhoujia, "" + item.getDiscountPrice());
        helper.setText(R.id.tv_commision, "预估佣金：¥" + item.getMineCommision());
        ((TextView) helper.getView(R.id.item_home_pro_yuanjia)).getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);

        // Prefers iconUrl and falls back to outIcon when it is null or empty; either way the timg
        // placeholder shows while loading, with a cross-fade and rounded corners of radius 5.
        if (!TextUtils.isEmpty(item.getIconUrl())) {
            Glide.with(mContext).load(item.getIconUrl()).placeholder(R.drawable.timg).crossFade().transform(new GlideRoundTransform(mContext, 5)).into(((ImageView) helper.getView(R.id.item_home_pro_image)));
        } else {
            Glide.with(mContext).load(item.getOutIcon()).placeholder(R.drawable.timg).crossFade().transform(new GlideRoundTransform(mContext, 5)).into(((ImageView) helper.getView(R.id.item_home_pro_image)));
        }
        helper.setText(R.id.item_home_xiaoliang, "月销  " + item.getSellNum());
        //店铺名称
        if (!TextUtils.isEmpty(item.getNick())) {
            // A non-empty nick takes precedence over sellerName.
            helper.setText(R.id.item_seller_name, item.getNick());
            helper.getView(R.id.item_seller_name).setVisibility(View.VISIBLE);
        } else if (!TextUtils.isEmpty(item.getSellerName())) {
            helper.setText(R.id.item_seller_name, item.getSellerName());
            helper.getView(R.id.item_seller_name).setVisibility(View.VISIBLE);
        } else {
            // With neither name, INVISIBLE keeps the row's height, unlike GONE.
            helper.getView(R.id.item_seller_name).setVisibility(View.INVISIBLE);
        }

    }
}
