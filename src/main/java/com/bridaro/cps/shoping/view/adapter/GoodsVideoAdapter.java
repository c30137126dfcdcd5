/*
 * Binds each short-video entry to a card showing its share count, its title, the video's
 * first-frame image and a product thumbnail.
 */
package com.bridaro.cps.shoping.view.adapter;

import android.support.annotation.Nullable;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.bridaro.cps.shoping.R;
import com.bridaro.cps.shoping.model.entity.TrillDataEntity;
import com.bridaro.cps.shoping.view.custom.GlideRoundTransform;

import java.util.List;

public class GoodsVideoAdapter extends BaseQuickAdapter<TrillDataEntity, BaseViewHolder> {

    public GoodsVideoAdapter(int layoutResId, @Nullable List<TrillDataEntity> data) {
        super(layoutResId, data);
    }

    /**
     * Both images show the timg placeholder until loaded, are cached on disk as originals and
     * transformed results, and get rounded corners through GlideRoundTransform, 7 for the frame
     * and 10 for the thumbnail.
     */
    @Override
    protected void convert(BaseViewHolder helper, TrillDataEntity item) {
        helper.setText(R.id.dyTrillId, item.getDyVideoShareCount());
        helper.setText(R.id.dyVideoTitle, item.getName());
        //第一帧图片
        Glide.with(mContext).load(item.getFirstFrame())
                .placeholder(R.drawable.timg)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .transform(new GlideRoundTransform(mContext, 7)).into(((ImageView) helper.getView(R.id.firstFrame)));
        //商品缩略图
        Glide.with(mContext).load(item.getOutIcon())
                .placeholder(R.drawable.timg)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .transform(new GlideRoundTransform(mContext, 10)).into(((ImageView) helper.getView(R.id.outIcon)));
    }
}
