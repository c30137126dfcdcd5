/*
 * Binds each TrillDataEntity to a full-height page that holds a video player, a product card, like
 * and share counters, and playback controls. The first time a holder is bound, it stops every
 * other video, starts its own, and shows the product card, then hides the card six seconds later
 * if it is still visible. Taps toggle the card, forward share requests with the position, toggle a
 * local like count, open GoodsDetailActivity with the entity converted to LikeGuessEntity, close
 * the host Activity, or pause and resume through MyVideoPlayer's static calls. The holder's isPlay
 * flag tracks which of pause or resume comes next.
 */
package com.bridaro.cps.shoping.view.adapter;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bridaro.cps.shoping.R;
import com.bridaro.cps.shoping.model.entity.LikeGuessEntity;
import com.bridaro.cps.shoping.model.entity.TrillDataEntity;
import com.bridaro.cps.shoping.utils.DoubleUtils;
import com.bridaro.cps.shoping.utils.StringUtils;
import com.bridaro.cps.shoping.view.activity.GoodsDetailActivity;
import com.bridaro.cps.shoping.view.custom.MyVideoPlayer;

import java.util.List;

public class ShakGoodsVideoListAdapter extends BaseRecAdapter<TrillDataEntity, ShakGoodsVideoListAdapter.ShakGoodsVideoViewHolder> {

    public interface OnClickListener {

        void clickShare(int position);

    }

    /**
     * Optional; share taps are forwarded only when a listener has been set.
     */
    private OnClickListener mOnClickListener;

    public void setOnItemClickListener(OnClickListener onItemClickListener) {
        this.mOnClickListener = onItemClickListener;
    }

    public ShakGoodsVideoListAdapter(List<TrillDataEntity> list) {
        super(list);
    }

    @Override
    public void onHolder(final ShakGoodsVideoViewHolder holder, final TrillDataEntity bean, final int position) {
        // Forces every item to fill the list's height, so one video page occupies the whole
        // viewport.
        holder.itemView.getLayoutParams().height = ViewGroup.LayoutParams.MATCH_PARENT;
        // The player title embeds the zero-based adapter position.
        holder.videoPlayer.setUp(bean.getDyVideoUrl(), "第" + position + "个视频");

        // Nothing here resets this flag, so autoplay runs only the first time a holder is bound;
        // later binds of the same holder set up the new URL without starting playback.
        if(!holder.positions){
            holder.positions=true;
            // Releases all other players first, so only this item's video plays.
            MyVideoPlayer.releaseAllVideos();
            holder.videoPlayer.startVideo();
            holder.goodsDetail.setVisibility(View.VISIBLE);
            holder.imageStart.setVisibility(View.GONE);
            // The Handler posts to the looper of the binding thread; after 6000 ms it hides the
            // card only if a tap has not already hidden it.
            new Handler().postDelayed(new Runnable() {
                public void run() {
                    if(holder.goodsDetail.getVisibility()==View.VISIBLE){
                        holder.goodsDetail.setVisibility(View.GONE);
                    }
                }

            }, 6000);
        }
        holder.like.setText(bean.getDyVideoLikeCount());
        holder.share.setText(bean.getDyVideoShareCount());
        holder.shuoming.setText(bean.getContent());
        holder.goodsName.setText(bean.getName());
        holder.quanhoujia.setText(bean.getDiscountPrice() + "");
        holder.yuanjia.setText("¥" + bean.getPrice());
        holder.yuanjia.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG); // 设置中划线并加清晰
        holder.yuanjia.getPaint().setAntiAlias(true);// 设置中划线并加清晰
        // The coupon label shows price minus discount price, computed by DoubleUtils.sub.
        holder.quan.setText("¥" + DoubleUtils.sub(bean.getPrice(), bean.getDiscountPrice()));
        holder.yuguyongjin.setText("预估收益¥" + bean.getMineCommision());
        Glide.with(context).load(bean.getOutIcon()).placeholder(R.drawable.timg).into(holder.image);
        Glide.with(context).load(bean.getFirstFrame()).into(holder.videoPlayer.thumbImageView);
        holder.goods.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (holder.goodsDetail.getVisibility() == View.GONE) {
                    holder.goodsDetail.setVisibility(View.VISIBLE);
                } else {
                    holder.goodsDetail.setVisibility(View.GONE);
                }
            }
        });
        holder.clickShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(mOnClickListener!=null){
                    // Reports the position captured when this holder was bound.
                    mOnClickListener.clickShare(position);
                }
            }
        });
        //点赞功能
        holder.clickLike.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Toggles between the server count and that count plus one by comparing it with
                // the shown text: with a server count of 12, a shown 12 becomes 13, and a second
                // tap sees 13 > 12 and returns to 12. Both values must parse as decimal integers.
                int lickNum = Integer.parseInt(bean.getDyVideoLikeCount());
                int lickNums = Integer.parseInt(holder.like.getText().toString());
                if (lickNums <= lickNum) {
                    holder.like.setText(lickNums + 1 + "");
                } else {
                    holder.like.setText(lickNums - 1 + "");
                }
            }
        });
        //跳转详情
        holder.goodsDetail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //区分跳转那里下个界面
                LikeGuessEntity entity = StringUtils.modelA2B(bean, LikeGuessEntity.class);

                Intent intent1 = new Intent(context, GoodsDetailActivity.class);
                intent1.putExtra("TYPE", 5);
                intent1.putExtra("isTmall", entity.getTmall());
                Bundle bundle1 = new Bundle();
                bundle1.putSerializable("data", entity);
                intent1.putExtras(bundle1);
                context.startActivity(intent1);
            }
        });

        // Finishes the host, which requires the base-class context to be an Activity.
        holder.imgBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((Activity) context).finish();
            }
        });
        //暂停和播放
        holder.llStart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // isPlay starts true because the first bind starts playback, so the first tap
                // pauses and shows the start icon.
                if (holder.isPlay) {
                    holder.isPlay = false;
                        MyVideoPlayer.goOnPlayOnPause();
                        holder.imageStart.setVisibility(View.VISIBLE);
                } else {
                    holder.isPlay = true;
                    MyVideoPlayer.goOnPlayOnResume();
                    holder.imageStart.setVisibility(View.GONE);
                }
            }
        });
    }

    @Override
    public ShakGoodsVideoViewHolder onCreateHolder() {
        // Inflates item_shake_goods_video through the base class helper for each new holder.
        return new ShakGoodsVideoViewHolder(getViewByRes(R.layout.item_shake_goods_video));
    }

    public class ShakGoodsVideoViewHolder extends BaseRecViewHolder {
        public View rootView;
        public MyVideoPlayer videoPlayer;
        public ImageView imgBack;
        public LinearLayout goodsDetail;
        //商品icon
        public TextView goods;
        public TextView share;
        public TextView like;
        public LinearLayout clickShare;
        public FrameLayout clickLike;
        public ImageView image;
        public TextView goodsName;
        public TextView quanhoujia;
        public TextView yuanjia;
        public TextView quan;
        public TextView yuguyongjin;
        public TextView shuoming;
        private LinearLayout llStart;
        public ImageView imageStart;
        /**
         * Set to true once this holder has auto-started playback.
         */
        public boolean positions=false;
        public boolean isPlay = true;
        public ShakGoodsVideoViewHolder(View rootView) {
            super(rootView);
            this.rootView = rootView;
            this.videoPlayer = rootView.findViewById(R.id.video_view);
            this.imgBack = rootView.findViewById(R.id.imgBack);
            this.goodsDetail = rootView.findViewById(R.id.goods_detail);
            this.goods = rootView.findViewById(R.id.goods);
            this.share = rootView.findViewById(R.id.share);
            this.like = rootView.findViewById(R.id.like);
            this.clickShare = rootView.findViewById(R.id.click_share);
            this.clickLike = rootView.findViewById(R.id.click_like);
            this.image = rootView.findViewById(R.id.image);
            this.goodsName = rootView.findViewById(R.id.goodsName);
            this.quanhoujia = rootView.findViewById(R.id.quanhoujia);
            this.yuanjia = rootView.findViewById(R.id.yuanjia);
            this.quan = rootView.findViewById(R.id.quan);
            this.yuguyongjin = rootView.findViewById(R.id.yuguyongjin);
            this.shuoming = rootView.findViewById(R.id.shuoming);
            this.llStart = rootView.findViewById(R.id.llStart);
            this.imageStart = rootView.findViewById(R.id.imageStart);
        }
    }
}
