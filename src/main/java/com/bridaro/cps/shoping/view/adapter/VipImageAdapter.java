/*
 * Shows VIP rule images with a single-choice marker whose state lives in each bean's select flag,
 * so the choice survives rebinding and can be read back through getdatas. Tapping a row clears
 * every flag, sets the tapped one, and rebinds all rows so each marker image matches its flag.
 * removeList also renumbers the following rows, so their click handlers target the right bean.
 */
package com.bridaro.cps.shoping.view.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.bumptech.glide.Glide;
import com.bridaro.cps.shoping.R;
import com.bridaro.cps.shoping.model.entity.VipListBean;

import java.util.ArrayList;
import java.util.List;

public class VipImageAdapter extends RecyclerView.Adapter<VipImageAdapter.MainViewHolder> {
    private Context context;
    /**
     * Starts empty so getItemCount and binding work before setData is called.
     */
    private List<VipListBean.VipRuleListBean> dataBeans = new ArrayList<>();

    public VipImageAdapter(Context context) {
        this.context = context;
    }

    /**
     * Replaces the list by reference without checking element types, so callers must pass
     * VipListBean.VipRuleListBean elements or binding fails with a ClassCastException; a null list
     * makes getItemCount return 0.
     */
    public void setData(List dataBeans) {
        this.dataBeans = dataBeans;
        notifyDataSetChanged();
    }

    public List<VipListBean.VipRuleListBean> getdatas() {
        return dataBeans;
    }

    @Override
    public MainViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_vip_image, parent, false);
        return new MainViewHolder(view);
    }

    @Override
    public void onBindViewHolder(VipImageAdapter.MainViewHolder holder, final int position) {
        Glide.with(context).load(dataBeans.get(position).getImageUrl()).into(holder.iv_main_image);
        holder.rlt_vip_image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Clears every flag before setting the tapped one, which keeps at most one bean
                // selected.
                for (int i = 0; i < dataBeans.size(); i++) {
                    dataBeans.get(i).setSelect(false);
                }
                dataBeans.get(position).setSelect(true);
                notifyDataSetChanged();
            }
        });
        if (dataBeans.get(position).isSelect()) {
            Glide.with(context).load(R.mipmap.xuanzhongvip).into(holder.iv_vip_image);
        } else {
            Glide.with(context).load(R.mipmap.weixuanzhongvip).into(holder.iv_vip_image);
        }
    }

    public void removeList(int position) {
        dataBeans.remove(position);
        notifyItemRemoved(position);
        // The click handlers capture their position at bind time, so the rows after the removed
        // one are rebound to update it: with five items, removing index 1 leaves four and rebinds
        // 4 - 1 = 3 rows starting at index 1.
        notifyItemRangeChanged(position, getItemCount() - position);
    }

    @Override
    public int getItemCount() {
        // Treats both a null list and an empty list as zero rows.
        if (dataBeans != null && dataBeans.size() > 0) {
            return dataBeans.size();
        } else {
            return 0;
        }
    }

    class MainViewHolder extends RecyclerView.ViewHolder {
        private RelativeLayout rlt_vip_image;
        private ImageView iv_vip_image;
        private ImageView iv_main_image;
        public MainViewHolder(View itemView) {
            super(itemView);
            rlt_vip_image = itemView.findViewById(R.id.rlt_vip_image);
            iv_vip_image = itemView.findViewById(R.id.iv_vip_image);
            iv_main_image = itemView.findViewById(R.id.iv_main_image);
        }
    }

}
