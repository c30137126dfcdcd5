/*
 * Shows the images of one publicity item in a RecyclerView. It sizes each thumbnail by how many
 * images there are and by each image's width and height, and it opens ImageBrowseActivity on a
 * tap. setData stores the caller's list directly. onBindViewHolder reads from that list to size
 * and load each image, and to build the URL list handed to the browser. removeList deletes from
 * that same list, then shifts the rows after it.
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
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bridaro.cps.shoping.R;
import com.bridaro.cps.shoping.model.entity.ImageBrowseBeen;
import com.bridaro.cps.shoping.model.entity.PublicityMaterialChildBean;
import com.bridaro.cps.shoping.utils.NormalUtil;
import com.bridaro.cps.shoping.view.activity.ImageBrowseActivity;

import java.util.ArrayList;
import java.util.List;

public class PublicityMaterialChildItemAdapter extends RecyclerView.Adapter<PublicityMaterialChildItemAdapter.MainViewHolder> {

    /**
     * After setData, this refers to the caller's list itself, so removeList also changes the
     * caller's list.
     */
    private List<PublicityMaterialChildBean.DatasBean.ImageAndSizeBean> dataBeans = new ArrayList<>();
    private Context context;

    public PublicityMaterialChildItemAdapter(Context context) {
        this.context = context;
    }

    /**
     * The parameter is a raw List, so nothing checks its element type until onBindViewHolder reads
     * the entries as ImageAndSizeBean.
     */
    public void setData(List list) {
        dataBeans = list;

        notifyDataSetChanged();
    }

    @Override
    public MainViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context)
                .inflate(R.layout.item_publicitymaterialchilditem_adapter, parent, false);
        return new MainViewHolder(view);
    }

    @Override
    public void onBindViewHolder(MainViewHolder holder, final int position) {
        // A lone image keeps its aspect ratio inside a 216dp bound, while two or more images
        // become equal squares.
        if (dataBeans.size() == 1) {
            // In a portrait image the height is fixed at 216dp and the width scales by
            // width/height; at density 3 a 600x900 image gets 648*600/900 = 432 by 648 pixels,
            // with multiplication before integer division.
            if (dataBeans.get(position).getHeight() > dataBeans.get(position).getWidth()) {
                DisplayMetrics dm = context.getResources().getDisplayMetrics();
                int i1 = dm.widthPixels - NormalUtil.dip2px(context, 48);
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(NormalUtil.dip2px(context, 216) * dataBeans.get(position).getWidth() / dataBeans.get(position).getHeight(),
                        NormalUtil.dip2px(context, 216));
                holder.iv_item_share_child.setScaleType(ImageView.ScaleType.CENTER_CROP);
                holder.iv_item_share_child.setLayoutParams(params);
                Glide.with(context)
                        .load(dataBeans.get(position).getUrl())
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .into(holder.iv_item_share_child);
            } else {
                // A landscape or square image fixes the width at 216dp and scales the height; at
                // density 3 a 900x600 image gets 648 by 432 pixels.
                DisplayMetrics dm = context.getResources().getDisplayMetrics();
                int i1 = dm.widthPixels - NormalUtil.dip2px(context, 48);
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(NormalUtil.dip2px(context, 216),
                        NormalUtil.dip2px(context, 216) * dataBeans.get(position).getHeight() / dataBeans.get(position).getWidth());
                holder.iv_item_share_child.setScaleType(ImageView.ScaleType.CENTER_CROP);
                holder.iv_item_share_child.setLayoutParams(params);
                Glide.with(context)
                        .load(dataBeans.get(position).getUrl())
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .into(holder.iv_item_share_child);
            }

            // A square image has already been sized by the branch above, and this block then
            // replaces that sizing with a square one third of the usable width.
            if (dataBeans.get(position).getHeight() == dataBeans.get(position).getWidth()) {
                holder.iv_item_share_child.setScaleType(ImageView.ScaleType.CENTER_CROP);
                int screenWidth = context.getResources().getDisplayMetrics().widthPixels - NormalUtil.dip2px(context, 48);
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(screenWidth / 3, screenWidth / 3);
                holder.iv_item_share_child.setLayoutParams(params);
                Glide.with(context)
                        .load(dataBeans.get(position).getUrl())
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .into(holder.iv_item_share_child);
            }

        } else {
            // Each image becomes a square one third of the screen width less 48dp; on a 1080-pixel
            // screen at density 3 that is (1080 - 144) / 3 = 312 pixels.
            holder.iv_item_share_child.setScaleType(ImageView.ScaleType.CENTER_CROP);
            DisplayMetrics dm = context.getResources().getDisplayMetrics();
            int screenWidth = dm.widthPixels - NormalUtil.dip2px(context, 48);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(screenWidth / 3, screenWidth / 3);
            holder.iv_item_share_child.setLayoutParams(params);
            Glide.with(context)
                    .load(dataBeans.get(position).getUrl())
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .into(holder.iv_item_share_child);
        }

        // The listener is replaced on every bind, so it always holds the position from the latest
        // bind of this holder.
        holder.iv_item_share_child.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Every image's URL is sent, not just the tapped one, so the browser can page
                // through all of them starting at the tapped position.
                List<String> imageDatas = new ArrayList<>();
                if (dataBeans != null && dataBeans.size() > 0) {
                    for (int i = 0; i < dataBeans.size(); i++) {
                        imageDatas.add(dataBeans.get(i).getUrl());
                    }
                    ImageBrowseBeen imageBrowseBeen = new ImageBrowseBeen();
                    imageBrowseBeen.setImgs(imageDatas);
                    imageBrowseBeen.position = position;

                    Intent intent = new Intent(context, ImageBrowseActivity.class);
                    Bundle bundle = new Bundle();

                    // ImageBrowseActivity has to read the bean under this exact key.
                    bundle.putSerializable("dariyshare_imagebrowsebeen", imageBrowseBeen);
                    intent.putExtras(bundle);
                    PublicityMaterialChildItemAdapter.this.context.startActivity(intent);
                }
            }
        });
    }

    /**
     * The position must be a valid index in the current list, or List.remove throws.
     */
    public void removeList(int position) {
        dataBeans.remove(position);
        notifyItemRemoved(position);
        // Rows after the removed one rebind, which refreshes the positions their click listeners
        // captured; without this, taps on those rows would open the browser at the old, shifted
        // index.
        notifyItemRangeChanged(position, getItemCount() - position);
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows, so getItemCount is safe before setData or after
        // setData(null).
        return dataBeans != null && dataBeans.size() > 0 ? dataBeans.size() : 0;
    }

    class MainViewHolder extends RecyclerView.ViewHolder {
        public ImageView iv_item_share_child;

        public MainViewHolder(View itemView) {
            super(itemView);
            iv_item_share_child = itemView.findViewById(R.id.iv_item_share_child);
        }
    }

    public interface OnClickListener {

    }

}
