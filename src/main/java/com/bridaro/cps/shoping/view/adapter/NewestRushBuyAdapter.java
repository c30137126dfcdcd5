/*
 * Fills one row per NewestRushBuy item through BaseQuickAdapter, which calls convert for each
 * bound row. convert loads the item's icon, shows the discounted price, and shows the original
 * price with a strike-through.
 */
package com.bridaro.cps.shoping.view.adapter;

import android.graphics.Paint;
import android.support.annotation.Nullable;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.bridaro.cps.shoping.R;
import com.bridaro.cps.shoping.model.entity.NewestRushBuy;

import java.util.List;

public class NewestRushBuyAdapter extends BaseQuickAdapter<NewestRushBuy, BaseViewHolder> {
    public NewestRushBuyAdapter(int layoutResId, @Nullable List<NewestRushBuy> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, NewestRushBuy item) {
        TextView yuanjia = helper.getView(R.id.yuanjia);
        // DiskCacheStrategy.ALL keeps both the downloaded source and the resized result on disk,
        // and R.drawable.timg shows until the load finishes.
        Glide.with(mContext)
                .load(item.getIconUrl())
                .placeholder(R.drawable.timg)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into((ImageView) helper.getView(R.id.image));
        helper.setText(R.id.quanhoujia, "￥" + item.getDiscountPrice());
        yuanjia.setText("￥" + item.getPrice());
        // setFlags replaces every existing paint flag, so anti-aliasing has to be listed next to
        // strike-through to keep it.
        yuanjia.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
        yuanjia.getPaint().setAntiAlias(true);

    }
}
