/*
 * Binds flash-sale goods to rows whose holders are java.util.Observer instances registered with a
 * shared ICountDownCenter. setDatas replaces and addDatas appends to the adapter's own list, and
 * both refresh the whole list. onBindViewHolder stores the bean in the holder, fills the image and
 * prices, and wires the buy button. It then draws the countdown at once and registers the holder
 * with the center if it is not already there. Each later tick calls update, which recomputes from
 * whatever bean the holder was last bound to. A reused holder therefore stays registered and
 * counts down for its current row.
 */
package com.bridaro.cps.shoping.view.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bridaro.cps.shoping.FloorCountDownLib.ICountDownCenter;
import com.bridaro.cps.shoping.R;
import com.bridaro.cps.shoping.model.entity.JdsecGoodsBean;
import com.bridaro.cps.shoping.view.activity.JdGoodsDetailActivity;
import com.bridaro.cps.shoping.view.custom.GlideRoundTransform;

import java.util.ArrayList;
import java.util.List;
import java.util.Observable;
import java.util.Observer;

/**
 * JD flash-sale goods list with a live countdown to each item's end time. Every holder observes
 * the shared countdown center and recomputes its hours, minutes and seconds on each tick.
 * "马上抢" opens the JD goods detail.
 */
public class ListAdapter extends RecyclerView.Adapter<ListAdapter.ViewHolder> {

    /**
     * Extra key under which JdGoodsDetailActivity reads the item id.
     */
    private static final String INTENT_JD_ITEMID = "intent_jd_itemid";

    private final Context context;
    /**
     * Tick source; holders register with it from onBindViewHolder.
     */
    private final ICountDownCenter countDownCenter;
    /**
     * The adapter's own copy: caller lists are copied in, so later changes to them show only
     * through setDatas or addDatas.
     */
    private final List<JdsecGoodsBean.DatasBean> mDatas = new ArrayList<>();

    public ListAdapter(Context context, ICountDownCenter countDownCenter) {
        this.context = context;
        this.countDownCenter = countDownCenter;
    }

    /**
     * Replaces the items shown.
     */
    public void setDatas(List<JdsecGoodsBean.DatasBean> datas) {
        mDatas.clear();
        if (datas != null) {
            mDatas.addAll(datas);
        }
        // A full refresh, so every visible row rebinds and redraws its countdown.
        notifyDataSetChanged();
    }

    /**
     * Appends a page of items.
     */
    public void addDatas(List<JdsecGoodsBean.DatasBean> datas) {
        if (datas != null) {
            mDatas.addAll(datas);
        }
        // Appends also refresh the whole list, not just the new range.
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_adapter_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        final JdsecGoodsBean.DatasBean item = mDatas.get(position);
        // The holder keeps the bean, so ticks between binds count down for the row's current item.
        holder.item = item;
        if (!TextUtils.isEmpty(item.getOutIcon())) {
            // Rounded corners of 5 through GlideRoundTransform; timg shows while the image loads.
            Glide.with(context).load(item.getOutIcon())
                    .placeholder(R.drawable.timg)
                    .crossFade()
                    .transform(new GlideRoundTransform(context, 5))
                    .into(holder.ivOutIcon);
        } else {
            // Without a URL the placeholder is set directly.
            holder.ivOutIcon.setImageResource(R.drawable.timg);
        }
        holder.tvName.setText(item.getName());
        // tvPrice shows the discount price, and tvDiscountPrice, struck through, shows the
        // original price.
        holder.tvMineCommision.setText("预估佣金￥" + item.getMineCommision());
        holder.tvPrice.setText("￥" + item.getDiscountPrice());
        holder.tvDiscountPrice.setText("￥" + item.getPrice());
        // setFlags replaces all paint flags, so anti-aliasing is set again alongside the
        // strike-through.
        holder.tvDiscountPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
        // A new listener is set on each bind and captures the final item, so a recycled button
        // opens the item now shown.
        holder.tvGobuy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, JdGoodsDetailActivity.class);
                intent.putExtra(INTENT_JD_ITEMID, item.getItemId());
                context.startActivity(intent);
            }
        });
        // Drawn immediately so a freshly bound row does not wait for the next tick.
        holder.showCountdown();
        // The check keeps a reused holder from being registered again.
        if (!countDownCenter.containHolder(holder)) {
            countDownCenter.addObserver(holder);
        }
    }

    @Override
    public int getItemCount() {
        return mDatas.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder implements Observer {
        private final ImageView ivOutIcon;
        private final TextView tvName;
        private final TextView tvMineCommision;
        private final TextView tvPrice;
        private final TextView tvDiscountPrice;
        private final TextView tvGobuy;
        private final TextView tvHour;
        private final TextView tvMin;
        private final TextView tvSec;
        private JdsecGoodsBean.DatasBean item;

        public ViewHolder(View itemView) {
            super(itemView);
            ivOutIcon = itemView.findViewById(R.id.iv_outIcon);
            tvName = itemView.findViewById(R.id.tv_name);
            tvMineCommision = itemView.findViewById(R.id.tv_mineCommision);
            tvPrice = itemView.findViewById(R.id.tv_price);
            tvDiscountPrice = itemView.findViewById(R.id.tv_discountPrice);
            tvGobuy = itemView.findViewById(R.id.tv_gobuy);
            tvHour = itemView.findViewById(R.id.tv_hour);
            tvMin = itemView.findViewById(R.id.tv_min);
            tvSec = itemView.findViewById(R.id.tv_sec);
        }

        /**
         * Called on every tick of the countdown center.
         */
        @Override
        public void update(Observable observable, Object arg) {
            // This updates TextViews, so the center has to notify on the main thread.
            showCountdown();
        }

        /**
         * Shows the time left until the item's end time (epoch seconds) as hh:mm:ss; hours are
         * not wrapped at 24. An ended sale, or an end time that is not a number, shows 00:00:00.
         */
        private void showCountdown() {
            long left = 0;
            if (item != null && !TextUtils.isEmpty(item.getSecKillEndTime())) {
                try {
                    // trim allows surrounding spaces; currentTimeMillis is cut to whole seconds so
                    // both sides are in epoch seconds.
                    left = Long.parseLong(item.getSecKillEndTime().trim()) - System.currentTimeMillis() / 1000;
                } catch (NumberFormatException e) {
                    left = 0;
                }
            }
            // Past end times clamp to zero instead of showing negative digits.
            if (left < 0) {
                left = 0;
            }
            // For example, 3725 s left gives 3725 / 3600 = 1 hour, 3725 / 60 % 60 = 2 minutes and
            // 3725 % 60 = 5 seconds, shown as 01:02:05.
            String hour = twoDigits(left / 3600);
            String min = twoDigits(left / 60 % 60);
            String sec = twoDigits(left % 60);
            if (item != null) {
                // The digits are also stored on the bean, next to the texts shown.
                item.setHour(hour);
                item.setMin(min);
                item.setSec(sec);
            }
            tvHour.setText(hour);
            tvMin.setText(min);
            tvSec.setText(sec);
        }

        private String twoDigits(long value) {
            // Pads single digits only; larger values keep all their digits, e.g. 125 hours shows
            // "125".
            return value < 10 ? "0" + value : String.valueOf(value);
        }
    }
}
