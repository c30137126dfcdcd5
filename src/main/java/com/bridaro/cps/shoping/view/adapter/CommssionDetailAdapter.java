/*
 * Binds a list of commission orders to RecyclerView rows, each showing the order number, a type
 * label, a status label, the paid amount and the commission twice. setData swaps in a new list and
 * redraws every row. onBindViewHolder reads the bean at the bound position and turns the type and
 * status codes into fixed Chinese labels. Status code 4 turns the commission amount grey and
 * strikes it through, so every bind first restores the red, unstruck style before the status
 * switch runs. removeList deletes one row from that same list and shifts the rows after it.
 */
package com.bridaro.cps.shoping.view.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bridaro.cps.shoping.R;
import com.bridaro.cps.shoping.model.entity.MyCommissionEntity;

import java.util.ArrayList;
import java.util.List;

public class CommssionDetailAdapter extends RecyclerView.Adapter<CommssionDetailAdapter.MainViewHolder> {
    /**
     * Holds the list setData was given, not a copy, so removeList also removes the entry from the
     * caller's list.
     */
    private List<MyCommissionEntity.OrdersBean> dataBeans;
    private Context context;
    private OnClickListener onClickListener;

    public CommssionDetailAdapter(Context context) {
        this.context = context;
        dataBeans = new ArrayList<>();
    }

    /**
     * Takes a raw List, so elements are only treated as OrdersBean when a row is bound; a null
     * list makes getItemCount return 0.
     */
    public void setData(List list) {
        this.dataBeans = list;
        notifyDataSetChanged();
    }

    public void setOnClickListener(OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }

    @Override
    public MainViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_commssiondetail_adapter, parent, false);
        return new MainViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final MainViewHolder holder, int position) {
        holder.tv_orderno.setText("订单号：" + dataBeans.get(position).getOrderNo());


        // Only type codes 1, 3, 4 and 5 have labels; an empty or null type skips the switch
        // entirely.
        if (!TextUtils.isEmpty(dataBeans.get(position).getOrderType())) {
            switch (dataBeans.get(position).getOrderType()) {
                case "1":
                    holder.tv_orderType.setText("订单类型：淘宝");
                    break;
                case "3":
                    holder.tv_orderType.setText("订单类型：自营");
                    break;
                case "4":
                    holder.tv_orderType.setText("订单类型：拼多多");
                    break;
                case "5":
                    holder.tv_orderType.setText("订单类型：京东");
                    break;
            }
        }

        // The colour goes back to red on every bind because a recycled view may still carry the
        // grey set for status 4; the flag line below clears only the strike bit with & ~, so the
        // paint's other flags survive.
        holder.tv_add_commissionAmount.setTextColor(context.getResources().getColor(R.color.color_f91d46));
        // 复用的视图先去掉中划线
        holder.tv_add_commissionAmount.getPaint().setFlags(
                holder.tv_add_commissionAmount.getPaint().getFlags() & ~Paint.STRIKE_THRU_TEXT_FLAG);
        // Blanked first so an empty status or a code outside 1 to 7 shows nothing instead of the
        // previous row's text.
        holder.tv_orderStatus.setText("");
        if (!TextUtils.isEmpty(dataBeans.get(position).getOrderStatus())) {
            switch (dataBeans.get(position).getOrderStatus()) {
                case "1":
                    holder.tv_orderStatus.setText("已付款");
                    break;
                case "2":
                    holder.tv_orderStatus.setText("已收货");
                    break;
                case "3":
                    holder.tv_orderStatus.setText("已完成");
                    break;
                case "4":
                    holder.tv_orderStatus.setText("已失效");
                    // Only this status changes the commission style: grey colour plus the strike
                    // bit ORed in, leaving the other paint flags as they were.
                    holder.tv_add_commissionAmount.setTextColor(context.getResources().getColor(R.color.color_999999));
                    // 设置中划线
                    holder.tv_add_commissionAmount.getPaint().setFlags(
                            holder.tv_add_commissionAmount.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                    break;
                case "5":
                    holder.tv_orderStatus.setText("未付款");
                    break;
                case "6":
                    holder.tv_orderStatus.setText("维权订单");
                    break;
                case "7":
                    holder.tv_orderStatus.setText("已发货");
                    break;
            }
        }

        // The same commission value appears twice: with a plus and currency sign here, so 12.5
        // gives +￥12.5, and without the sign in the plain label below.
        holder.tv_add_commissionAmount.setText("+￥" + dataBeans.get(position).getCommissionAmount());
        holder.tv_payAmount.setText("订单金额：￥" + dataBeans.get(position).getPayAmount());
        holder.tv_commissionAmount.setText("获得普通佣金：" + dataBeans.get(position).getCommissionAmount());
    }

    /**
     * Removes the entry, animates its removal, then rebinds every later row so their positions
     * shift down; with 5 rows and position 1, the list drops to 4 and rows 1 to 3 are refreshed. A
     * position outside the list throws from List.remove.
     */
    public void removeList(int position) {
        dataBeans.remove(position);
        notifyItemRemoved(position);
        notifyItemRangeChanged(position, getItemCount() - position);
    }

    @Override
    public int getItemCount() {
        // Null-safe count: 0 for a null or empty list, otherwise its size.
        return dataBeans != null && dataBeans.size() > 0 ? dataBeans.size() : 0;
    }


    public interface OnClickListener {

    }


    //自定义布局
    class MainViewHolder extends RecyclerView.ViewHolder {
        private TextView tv_orderno;
        private TextView tv_orderType;
        private TextView tv_payAmount;
        private TextView tv_commissionAmount;
        private TextView tv_add_commissionAmount;
        private TextView tv_orderStatus;

        public MainViewHolder(View itemView) {
            super(itemView);
            // Each text view is looked up once per holder, so binding only sets text and styles.
            tv_orderno = itemView.findViewById(R.id.tv_orderno);
            tv_orderType = itemView.findViewById(R.id.tv_orderType);
            tv_payAmount = itemView.findViewById(R.id.tv_payAmount);
            tv_commissionAmount = itemView.findViewById(R.id.tv_commissionAmount);
            tv_add_commissionAmount = itemView.findViewById(R.id.tv_add_commissionAmount);
            tv_orderStatus = itemView.findViewById(R.id.tv_orderStatus);
        }
    }
}
