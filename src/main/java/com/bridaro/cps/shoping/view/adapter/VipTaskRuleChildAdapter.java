/*
 * Shows the child rules of one task rule as rows of title and "+score", filled by
 * VipTaskRuleAdapter through setData. The list is held by reference, and a null list counts as
 * empty.
 */
package com.bridaro.cps.shoping.view.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bridaro.cps.shoping.R;
import com.bridaro.cps.shoping.model.entity.VipTaskRuleListBean;

import java.util.ArrayList;
import java.util.List;

public class VipTaskRuleChildAdapter extends RecyclerView.Adapter<VipTaskRuleChildAdapter.MainViewHolder> {

    private List<VipTaskRuleListBean.ChildListBean> dataBeans = new ArrayList<>();
    private Context context;

    public VipTaskRuleChildAdapter(Context context) {
        this.context = context;
    }

    /**
     * Keeps the given list object itself, so removeList edits the caller's list. A null list is
     * allowed and shows no rows.
     */
    public void setData(List list) {
        dataBeans = list;
        notifyDataSetChanged();
    }

    @Override
    public MainViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_vip_taskrule_child, parent, false);
        return new MainViewHolder(view);
    }

    @Override
    public void onBindViewHolder(MainViewHolder holder, int position) {
        holder.tv_taskRuleTitle.setText(dataBeans.get(position).getTaskRuleTitle());
        // Prefixes the score with "+". For example, a score of 10 shows as "+10".
        holder.tv_taskScore.setText("+" + dataBeans.get(position).getTaskScore());
    }

    public void removeList(int position) {
        dataBeans.remove(position);
        notifyItemRemoved(position);
        // The count covers the rows from the removed position to the end. For example, with 5
        // rows, removing index 1 leaves 4, so positions 1–3 are refreshed.
        notifyItemRangeChanged(position, getItemCount() - position);
    }

    @Override
    public int getItemCount() {
        // Null or empty both give 0, so a missing child list renders nothing instead of failing.
        return dataBeans != null && dataBeans.size() > 0 ? dataBeans.size() : 0;
    }


    class MainViewHolder extends RecyclerView.ViewHolder {

        private TextView tv_taskRuleTitle, tv_taskScore;

        public MainViewHolder(View itemView) {
            super(itemView);
            tv_taskRuleTitle = itemView.findViewById(R.id.tv_taskRuleTitle);
            tv_taskScore = itemView.findViewById(R.id.tv_taskScore);
        }
    }

}
