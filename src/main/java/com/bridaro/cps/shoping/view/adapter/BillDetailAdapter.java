/*
 * Shows a list of balance records, each with its description, creation time and a signed amount.
 * The list is replaced as a whole through setData, which redraws every row, while removeList drops
 * a single row with an animated removal. Records of type 10 are shown as outgoing, in dark text
 * with one icon, and all other types as incoming, in red with another icon.
 */
package com.bridaro.cps.shoping.view.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bridaro.cps.shoping.R;
import com.bridaro.cps.shoping.model.entity.MyBalanceEntity;

import java.util.ArrayList;
import java.util.List;

public class BillDetailAdapter extends RecyclerView.Adapter<BillDetailAdapter.MainViewHolder> {

    /**
     * Starts empty so that counting and binding work before setData is called; if setData later
     * sets it to null, getItemCount reports zero rows.
     */
    private List<MyBalanceEntity.RecordsBean> dataBeans = new ArrayList<>();
    private Context context;
    private OnClickListener onClickListener;

    public BillDetailAdapter(Context context) {
        this.context = context;

    }

    /**
     * Takes a raw List and keeps the caller's list by reference, so later changes the caller makes
     * show up on the next redraw, and elements that are not RecordsBean fail with
     * ClassCastException only when their row is bound.
     */
    public void setData(List list) {
        this.dataBeans = list;
        notifyDataSetChanged();
    }




    public interface OnClickListener {

    }

    public void setOnClickListener(OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }

    @Override
    public MainViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_billdetail_adapter, parent, false);

        MainViewHolder mainViewHolder = new MainViewHolder(view);

        return mainViewHolder;
    }

    @Override
    public void onBindViewHolder(final MainViewHolder holder, int position) {
        holder.tv_billt_dtail_name.setText(dataBeans.get(position).getDescribe());
        holder.tv_billt_dtail_date.setText(dataBeans.get(position).getCreateTime());

        // For example, type 10 with money 50 renders "-￥50", and any other type with money 50
        // renders "+￥50".
        if (dataBeans.get(position).getType() == 10) {
            holder.tv_billt_dtail_money.setText("-" + "￥" + dataBeans.get(position).getMoney());
            holder.tv_billt_dtail_money.setTextColor(context.getResources().getColor(R.color.color_333333));
            holder.iv_with_draw_bill_item.setBackgroundResource(R.mipmap.tixian);
        } else {
            holder.tv_billt_dtail_money.setText("+" + "￥" + dataBeans.get(position).getMoney());
            holder.tv_billt_dtail_money.setTextColor(context.getResources().getColor(R.color.color_f91d46));
            holder.iv_with_draw_bill_item.setBackgroundResource(R.mipmap.yongjincunru);
        }

    }


    /**
     * Rows after the removed one shift up by one, so notifyItemRangeChanged rebinds them; with 5
     * rows, removing position 1 leaves 4 and rebinds 3 rows from position 1. position must be
     * within range, or remove throws IndexOutOfBoundsException.
     */
    public void removeList(int position) {
        dataBeans.remove(position);
        notifyItemRemoved(position);
        notifyItemRangeChanged(position, getItemCount() - position);
    }


    @Override
    public int getItemCount() {
        // A null list counts as zero rows, so the RecyclerView shows nothing instead of throwing.
        return (dataBeans != null && dataBeans.size() > 0) ? dataBeans.size() : 0;
    }

    /**
     * Looks up the four views once, when the holder is created, so binding does not repeat
     * findViewById.
     */
    class MainViewHolder extends RecyclerView.ViewHolder {
        private ImageView iv_with_draw_bill_item;
        private TextView tv_billt_dtail_name, tv_billt_dtail_date, tv_billt_dtail_money;


        public MainViewHolder(View itemView) {
            super(itemView);
            iv_with_draw_bill_item = itemView.findViewById(R.id.iv_with_draw_bill_item);
            tv_billt_dtail_name = itemView.findViewById(R.id.tv_billt_dtail_name);
            tv_billt_dtail_date = itemView.findViewById(R.id.tv_billt_dtail_date);
            tv_billt_dtail_money = itemView.findViewById(R.id.tv_billt_dtail_money);
        }
    }
}
