/*
 * Shows a row of share images as equal squares, each a third of the screen width after 48 dp is
 * taken off, loaded by URL with Glide. Tapping any image collects every URL in the list, in
 * adapter order, and opens ImageBrowseActivity with those URLs and the tapped index packed in a
 * serializable bean. setData replaces the list and redraws; removeList drops one image and rebinds
 * the rest.
 */
package com.bridaro.cps.shoping.view.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bumptech.glide.Glide;
import com.bridaro.cps.shoping.R;
import com.bridaro.cps.shoping.model.entity.DayShareSecEntity;
import com.bridaro.cps.shoping.model.entity.ImageBrowseBeen;
import com.bridaro.cps.shoping.utils.NormalUtil;
import com.bridaro.cps.shoping.view.activity.ImageBrowseActivity;

import java.util.ArrayList;
import java.util.List;

public class DailyShareChildItemAdapter extends RecyclerView.Adapter<DailyShareChildItemAdapter.MainViewHolder> {
    /**
     * The caller's list from setData, kept by reference; the click handler reads it at tap time,
     * not at bind time.
     */
    private List<DayShareSecEntity.DatasBean.ImagesBean> dataBeans;
    private Context context;
    private OnClickListener onClickListener;

    public DailyShareChildItemAdapter(Context context) {
        this.context = context;
        dataBeans = new ArrayList<>();
    }

    public void setData(List list) {
        this.dataBeans = list;
        notifyDataSetChanged();
    }

    public void setOnClickListener(OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }

    @Override
    public MainViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_dailysharechild_adapter, parent, false);
        return new MainViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final MainViewHolder holder, final int position) {
        holder.iv_item_share_child.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // The size comes from the current screen width on every bind: if dip2px returns 144 for 48
        // on a 1080-pixel screen, each side is (1080 - 144) / 3 = 312 pixels, and integer division
        // drops any remainder.
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        int screenWidth = dm.widthPixels;
        int width = (screenWidth - NormalUtil.dip2px(context, 48)) / 3;
        int height = (screenWidth - NormalUtil.dip2px(context, 48)) / 3;
        // The same value is used for both sides, so the image is square; CENTER_CROP above fills
        // it and trims the overflow.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(width, height);
        holder.iv_item_share_child.setLayoutParams(params);
        Glide.with(context).load(dataBeans.get(position).getUrl()).into(holder.iv_item_share_child);
        // The listener captures this bind's position; after removeList the later rows are rebound,
        // so their captured index is refreshed.
        holder.iv_item_share_child.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                List<String> imageDatas = new ArrayList<>();
                // The URL list is rebuilt on each tap so it matches the list at that moment; with
                // an empty list nothing is launched.
                if (dataBeans != null && dataBeans.size() > 0) {
                    for (int i = 0; i < dataBeans.size(); i++) {
                        String images = dataBeans.get(i).getUrl();
                        imageDatas.add(images);
                    }
                    ImageBrowseBeen browseBeen = new ImageBrowseBeen();
                    browseBeen.setImgs(imageDatas);
                    // Index into the URL list, valid because the URLs were added in the same order
                    // as adapter positions.
                    browseBeen.position = position;
                    Intent intent = new Intent(context, ImageBrowseActivity.class);
                    Bundle bundle = new Bundle();
                    // ImageBrowseActivity must read the bean back under this exact key.
                    bundle.putSerializable("dariyshare_imagebrowsebeen", browseBeen);
                    intent.putExtras(bundle);
                    context.startActivity(intent);
                }
            }
        });
    }

    public void removeList(int position) {
        // Remove, animate, then refresh positions from here to the end, so the click listeners of
        // later rows get their new index.
        dataBeans.remove(position);
        notifyItemRemoved(position);
        notifyItemRangeChanged(position, getItemCount() - position);
    }

    @Override
    public int getItemCount() {
        // Returns 0 when the list is null or empty.
        return dataBeans != null && dataBeans.size() > 0 ? dataBeans.size() : 0;
    }


    public interface OnClickListener {

    }

    //自定义布局
    class MainViewHolder extends RecyclerView.ViewHolder {
        public ImageView iv_item_share_child;

        public MainViewHolder(View itemView) {
            super(itemView);
            iv_item_share_child = itemView.findViewById(R.id.iv_item_share_child);
        }
    }
}
