/*
 * Renders a list of growth-value task rules, with an optional header view that takes adapter
 * position 0. Each row shows a title, an optional score note, an action button and a nested
 * vertical list of child rules handled by VipTaskRuleChildAdapter. The button's label, target
 * screen and style depend on the rule's task type. When mHeaderView is set, getItemViewType,
 * getItemCount, getRealPosition and removeList all shift by one, so data index i sits at adapter
 * position i + 1.
 */
package com.bridaro.cps.shoping.view.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bridaro.cps.shoping.R;
import com.bridaro.cps.shoping.model.entity.VipTaskRuleListBean;
import com.bridaro.cps.shoping.utils.CacheInfo;
import com.bridaro.cps.shoping.view.activity.JuhuasuanTaosnapActivity;
import com.bridaro.cps.shoping.view.activity.SettingActivity;
import com.bridaro.cps.shoping.view.activity.ShareActivity;
import com.bridaro.cps.shoping.view.activity.WeixinQunActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 功能描述:成长值规则
 */

public class VipTaskRuleAdapter extends RecyclerView.Adapter<VipTaskRuleAdapter.MainViewHolder> {

    /**
     * Replaced wholesale by setData, so it is the caller's list object rather than a copy.
     */
    private List<VipTaskRuleListBean> dataBeans = new ArrayList<>();
    private Context context;

    public VipTaskRuleAdapter(Context context) {
        this.context = context;
    }

    /**
     * The list is stored as given, so removeList later removes from the caller's own list. It must
     * not be null, because getItemCount calls size() on it.
     */
    public void setData(List list) {
        dataBeans = list;
        notifyDataSetChanged();
    }

    /*头部*/
    private View mHeaderView;
    public static final int TYPE_HEADER = 0;
    public static final int TYPE_NORMAL = 1;

    /**
     * From this call on, slot 0 belongs to the header and every data row moves down one position.
     */
    public void setHeaderView(View headerView) {
        mHeaderView = headerView;
        notifyItemInserted(0);
    }

    @Override
    public int getItemViewType(int position) {
        // Without a header every position is a data row, including position 0.
        if (mHeaderView == null) return TYPE_NORMAL;
        if (position == 0) return TYPE_HEADER;
        return TYPE_NORMAL;
    }

    @Override
    public MainViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        MainViewHolder holder = null;
        // The header holder wraps the single mHeaderView, so its findViewById lookups run against
        // the header layout. Those row fields are never read, because onBindViewHolder returns
        // early for the header.
        if (mHeaderView != null && viewType == TYPE_HEADER) {
            holder = new MainViewHolder(mHeaderView);
        } else {
            View view = LayoutInflater.from(context).inflate(R.layout.item_vip_taskrule, parent, false);
            holder = new MainViewHolder(view);
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(MainViewHolder holder, int position) {
        // The header has no row views to fill, and it would map to data index -1.
        if (getItemViewType(position) == TYPE_HEADER) return;
        holder.tv_taskRuleTitle.setText(dataBeans.get(getRealPosition(holder)).getTaskRuleTitle());

      /* 任务类型 1:不显示成长值和按钮 2:去完善 3:去提交 4、5:去邀请 6、7:去分享*/
        if (dataBeans.get(getRealPosition(holder)).getTaskRuleType() == 1) {
            // Only type 1 hides the score note. Every other value, including unknown types, shows
            // it.
            holder.tv_taskScore.setVisibility(View.GONE);
        } else {
            holder.tv_taskScore.setVisibility(View.VISIBLE);
            holder.tv_taskScore.setText("(最高可获得" + dataBeans.get(getRealPosition(holder)).getTaskScore() + "成长值)");
        }

        // Resets colour and background on every bind, because recycled holders may carry the grey
        // style from case 2's else branch. Without this reset, other rows would inherit that grey
        // look.
        holder.tv_go_invite.setTextColor(context.getResources().getColor(R.color.color_EEAB20));
        holder.tv_go_invite.setBackgroundResource(R.drawable.bg_item_vip_taskrule_two);
        switch (dataBeans.get(getRealPosition(holder)).getTaskRuleType()) {
            case 1:
                holder.tv_go_invite.setVisibility(View.GONE);
                break;
            case 2:
                // An active button to SettingActivity appears when the cached mobile is empty or
                // the recommend id is 0 or less. Otherwise the button is shown greyed.
                if (TextUtils.isEmpty(CacheInfo.getUserMobile(context)) || CacheInfo.getRecommendId(context) <= 0) {
                    holder.tv_go_invite.setVisibility(View.VISIBLE);
                    holder.tv_go_invite.setText("去完善");
                    holder.tv_go_invite.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            context.startActivity(new Intent(context, SettingActivity.class));
                        }
                    });
                } else {
                    holder.tv_go_invite.setTextColor(context.getResources().getColor(R.color.color_CCCCCC));
                    holder.tv_go_invite.setBackgroundResource(R.drawable.bg_item_vip_taskrule_three);
                    holder.tv_go_invite.setVisibility(View.VISIBLE);
                    holder.tv_go_invite.setText("去完善");
                    // An empty listener still replaces any listener a recycled holder kept from an
                    // earlier row, so tapping the greyed button does nothing.
                    holder.tv_go_invite.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                        }
                    });
                }
                break;
            case 3:
                holder.tv_go_invite.setVisibility(View.VISIBLE);
                holder.tv_go_invite.setText("去提交");
                holder.tv_go_invite.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        context.startActivity(new Intent(context, WeixinQunActivity.class));
                    }
                });
                break;
            case 4:
                holder.tv_go_invite.setVisibility(View.VISIBLE);
                holder.tv_go_invite.setText("去邀请");
                holder.tv_go_invite.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        context.startActivity(new Intent(context, ShareActivity.class));
                    }
                });
                break;
            case 5:
                holder.tv_go_invite.setVisibility(View.VISIBLE);
                holder.tv_go_invite.setText("去邀请");
                holder.tv_go_invite.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        context.startActivity(new Intent(context, ShareActivity.class));
                    }
                });
                break;
            case 6:
                holder.tv_go_invite.setVisibility(View.VISIBLE);
                holder.tv_go_invite.setText("去分享");
                holder.tv_go_invite.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(context, JuhuasuanTaosnapActivity.class);
                        intent.putExtra("title", "爆品排行");
                        intent.putExtra("id", "7");
                        intent.putExtra("TYPE", "7");
                        context.startActivity(intent);
                    }
                });
                break;
            case 7:
                holder.tv_go_invite.setVisibility(View.VISIBLE);
                holder.tv_go_invite.setText("去分享");
                holder.tv_go_invite.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(context, JuhuasuanTaosnapActivity.class);
                        intent.putExtra("title", "爆品排行");
                        intent.putExtra("id", "7");
                        intent.putExtra("TYPE", "7");
                        context.startActivity(intent);
                    }
                });
                break;
            // Task types outside 1–7 hide the button.
            default:
                holder.tv_go_invite.setVisibility(View.GONE);
                break;
        }

        // A fresh child adapter and layout manager are built on every bind, so nothing from the
        // holder's previous row is reused.
        VipTaskRuleChildAdapter vipTaskRuleChildAdapter = new VipTaskRuleChildAdapter(context);
        holder.recy_vip_taskrule.setAdapter(vipTaskRuleChildAdapter);
        holder.recy_vip_taskrule.setLayoutManager(new LinearLayoutManager(context));
        vipTaskRuleChildAdapter.setData(dataBeans.get(getRealPosition(holder)).getChildList());
    }

    public void removeList(int position) {
        dataBeans.remove(position);
        // Converts the data index to an adapter position. For example, with a header, removing
        // data index 2 notifies adapter position 3.
        notifyItemRemoved(mHeaderView == null ? position : position + 1);
        notifyItemRangeChanged(mHeaderView == null ? position : position + 1, getItemCount());
    }

    /**
     * Maps a holder back to its data index from its layout position. For example, with a header,
     * layout position 3 gives index 2.
     */
    public int getRealPosition(RecyclerView.ViewHolder holder) {
        int position = holder.getLayoutPosition();
        return mHeaderView == null ? position : position - 1;
    }

    @Override
    public int getItemCount() {
        // The header, when present, adds one to the data count.
        return mHeaderView == null ? dataBeans.size() : dataBeans.size() + 1;
    }


    /**
     * Shared by header and data rows. For the header, these fields come from lookups inside
     * mHeaderView.
     */
    class MainViewHolder extends RecyclerView.ViewHolder {

        private RecyclerView recy_vip_taskrule;
        private TextView tv_taskRuleTitle, tv_go_invite, tv_taskScore;

        public MainViewHolder(View itemView) {
            super(itemView);
            recy_vip_taskrule = itemView.findViewById(R.id.recy_vip_taskrule);
            tv_taskRuleTitle = itemView.findViewById(R.id.tv_taskRuleTitle);
            tv_go_invite = itemView.findViewById(R.id.tv_go_invite);
            tv_taskScore = itemView.findViewById(R.id.tv_taskScore);
        }
    }

}
