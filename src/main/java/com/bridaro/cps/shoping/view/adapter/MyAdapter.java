/*
 * Binds goods entries to RecyclerView rows that each show hour, minute and second text. setDatas
 * replaces the adapter's own list and addDatas appends to it, and both then refresh every row.
 * onBindViewHolder then copies the three time strings of the entry at each position into that
 * row's holder. getMinuteSecond is a static formatter that does not touch the list, and
 * cancelAllTimers stops the timers held in countDownMap.
 */
package com.bridaro.cps.shoping.view.adapter;

import android.content.Context;
import android.os.CountDownTimer;
import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bridaro.cps.shoping.R;
import com.bridaro.cps.shoping.model.entity.JdsecGoodsBean;

import java.util.ArrayList;
import java.util.List;

public class MyAdapter extends RecyclerView.Adapter<MyAdapter.ViewHolder> {
    /**
     * The adapter's own list: callers' entries are copied in by addAll, so later changes to a
     * caller's list reach the adapter only through another setDatas or addDatas call.
     */
    private List<JdsecGoodsBean.DatasBean> mDatas = new ArrayList<>();
    /**
     * Keyed by int, and read only by cancelAllTimers.
     */
    private SparseArray<CountDownTimer> countDownMap = new SparseArray<>();

    public MyAdapter(Context context) {
    }

    /**
     * Clearing before addAll turns this into a replace; a null argument makes addAll throw after
     * the old entries are already gone.
     */
    public void setDatas(List<JdsecGoodsBean.DatasBean> datas) {
        if (mDatas != null && mDatas.size() > 0) {
            mDatas.clear();
        }
        mDatas.addAll(datas);
        notifyDataSetChanged();
    }
    public void addDatas(List<JdsecGoodsBean.DatasBean> datas) {
        mDatas.addAll(datas);
        notifyDataSetChanged();
    }
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_jd_seckill_fragment, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // The hour, minute and second strings come ready-made from the entry, so binding does no
        // time arithmetic.
        JdsecGoodsBean.DatasBean data = mDatas.get(position);
        holder.timeTv.setText(data.getHour());
        holder.tv_min.setText(data.getMin());
        holder.tv_sec.setText(data.getSec());
    }

    @Override
    public int getItemCount() {
        return mDatas == null || mDatas.isEmpty() ? 0 : mDatas.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        public TextView timeTv;
        public CountDownTimer countDownTimer;
        private TextView tv_min;
        private TextView tv_sec;

        public ViewHolder(View itemView) {
            super(itemView);
            timeTv = itemView.findViewById(R.id.tv_hour);
            tv_min = itemView.findViewById(R.id.tv_min);
            tv_sec = itemView.findViewById(R.id.tv_sec);
        }
    }

    private long tempTime;

    public void setGetTime(long time) {
        tempTime = time;
    }


    /**
     * Splits milliseconds by subtracting each larger unit before dividing by the next, then
     * returns only zero-padded minutes and seconds; for example 3,723,000 ms gives 0 days, 1 hour,
     * 2 minutes and 3 seconds and returns "02:03".
     */
    public static String getMinuteSecond(long time) {
        String mMinute = "";
        String mSecond = "";
        int ss = 1 * 1000;
        int mi = ss * 60;
        int hh = mi * 60;
        int dd = hh * 24;
        long day = time / dd;
        long hour = (time - day * dd) / hh;
        long minute = (time - day * dd - hour * hh) / mi;
        long second = (time - day * dd - hour * hh - minute * mi) / ss;
        if (minute < 10)
            mMinute = "0" + minute;
        else
            mMinute = "" + minute;
        if (second < 10)
            mSecond = "0" + second;
        else
            mSecond = "" + second;
        return "" + mMinute + ":" + mSecond;
    }

    /**
     * Walks the SparseArray by index and cancels each non-null timer; the cancelled timers stay in
     * the map.
     */
    public void cancelAllTimers() {
        if (countDownMap == null) {
            return;
        }
        int length = countDownMap.size();
        for (int i = 0; i < length; i++) {
            CountDownTimer cdt = countDownMap.get(countDownMap.keyAt(i));
            if (cdt != null) {
                cdt.cancel();
            }
        }
    }
}
