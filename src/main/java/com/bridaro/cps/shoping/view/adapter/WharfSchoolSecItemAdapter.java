/*
 * RecyclerView adapter that shows each CommodityBusinessBean as an image, a title and a share
 * count with a fixed suffix. Clicks on the image are forwarded to the listener. setData swaps in
 * the whole list and redraws. removeList drops one row and animates its removal. getItemCount
 * treats a null list as empty.
 */
package com.bridaro.cps.shoping.view.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bridaro.cps.shoping.R;
import com.bridaro.cps.shoping.model.entity.BusinessIndexBean;

import java.util.ArrayList;
import java.util.List;

public class WharfSchoolSecItemAdapter extends RecyclerView.Adapter<WharfSchoolSecItemAdapter.MainViewHolder> {
    private Context context;
    /**
     * Starts as an empty list, so the adapter reports zero rows before setData is called.
     */
    private List<BusinessIndexBean.CommodityBusinessBean> dataBeans = new ArrayList<>();
    public OnClickListener onClickListener;

    public WharfSchoolSecItemAdapter(Context context) {
        this.context = context;
    }

    public void setData(List dataBeans) {
        // The list passed in is stored as given and becomes the adapter's backing list; passing
        // null makes getItemCount return 0.
        this.dataBeans = dataBeans;
        notifyDataSetChanged();
    }
    public void setOnClickListener(OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }


    @Override
    public MainViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_wharfschoolsec_adapter_item, parent, false);
        return new MainViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final MainViewHolder holder, final int position) {
        // DiskCacheStrategy.ALL lets Glide keep both the downloaded source and the resized image
        // on disk, so rebinding a recycled row can reuse them.
        Glide.with(context).load(dataBeans.get(position).getImageUrl())
                .diskCacheStrategy(DiskCacheStrategy.ALL).into(holder.iv_imageUrl);
        holder.tv_title.setText(dataBeans.get(position).getTitle());
        holder.tv_sharenum.setText(dataBeans.get(position).getSharenum()+"人已学习");
        holder.iv_imageUrl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // position is the value captured when this row was bound, and the listener
                // receives the bean at that index.
                onClickListener.onclick(dataBeans.get(position));
            }
        });
    }

    public interface OnClickListener {
        void onclick(BusinessIndexBean.CommodityBusinessBean data);
    }

    class MainViewHolder extends RecyclerView.ViewHolder {
        private ImageView iv_imageUrl;
        private TextView tv_title;
        private TextView tv_sharenum;

        public MainViewHolder(View itemView) {
            super(itemView);
            iv_imageUrl = itemView.findViewById(R.id.iv_imageUrl);
            tv_title = itemView.findViewById(R.id.tv_title);
            tv_sharenum = itemView.findViewById(R.id.tv_sharenum);
        }
    }

    public void removeList(int position) {
        // The item is removed from the backing list before the notifications, so the count those
        // calls see already excludes it.
        dataBeans.remove(position);
        notifyItemRemoved(position);
        notifyItemRangeChanged(position, this.getItemCount());
    }

    @Override
    public int getItemCount() {
        return dataBeans != null && dataBeans.size() > 0 ? dataBeans.size() : 0;
    }
}
