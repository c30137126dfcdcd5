/*
 * Shows a brand's goods as cells with the name, discounted price, coupon amount and a rounded,
 * center-cropped image. setData keeps the given list and redraws every cell. Tapping a cell copies
 * the goods fields into a new LikeGuessEntity and opens GoodsDetailActivity with it. removeList
 * and getItemCount follow the same rules as in BillDetailAdapter.
 */
package com.bridaro.cps.shoping.view.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bridaro.cps.shoping.R;
import com.bridaro.cps.shoping.model.HaoDanKuBrandGatherBean;
import com.bridaro.cps.shoping.model.entity.LikeGuessEntity;
import com.bridaro.cps.shoping.view.activity.GoodsDetailActivity;
import com.bridaro.cps.shoping.view.custom.GlideRoundTransform;

import java.util.ArrayList;
import java.util.List;

public class BrandsaleChildItemAdapter extends RecyclerView.Adapter<BrandsaleChildItemAdapter.MainViewHolder> {

    /**
     * Starts empty so the count is zero before setData is called; a null list set later also
     * counts as zero.
     */
    private List<HaoDanKuBrandGatherBean.ItemBean> dataBeans = new ArrayList<>();
    private Context context;
    private OnClickListener onClickListener;

    public BrandsaleChildItemAdapter(Context context) {
        this.context = context;

    }

    /**
     * Raw List kept by reference; elements that are not ItemBean fail with ClassCastException only
     * when their cell is bound.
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
        View view = LayoutInflater.from(context).inflate(R.layout.item_brandsale_child_item, parent, false);

        MainViewHolder mainViewHolder = new MainViewHolder(view);

        return mainViewHolder;
    }

    @Override
    public void onBindViewHolder(final MainViewHolder holder, final int position) {
        holder.tv_name.setText(dataBeans.get(position).getName());
        holder.tv_discountPrice.setText("￥" + dataBeans.get(position).getDiscountPrice());

        Glide.with(context)
                .load(dataBeans.get(position).getOutIcon())
                .bitmapTransform(new GlideRoundTransform(context, 4), new CenterCrop(context))
                .into(holder.iv_outIcon);
        holder.tv_couponAmount.setText("￥" + dataBeans.get(position).getCouponAmount());
        // A fresh listener is attached on every bind, replacing the one left from the item this
        // view showed before.
        holder.llt_brand_sale_child_item.setOnClickListener(new View.OnClickListener() {//跳转商品详情
            @Override
            public void onClick(View view) {
                HaoDanKuBrandGatherBean.ItemBean itemBean = dataBeans.get(position);
                Intent intent = new Intent(context, GoodsDetailActivity.class);
                intent.putExtra("isTmall", itemBean.getTmall());
                // Only the fields set below are copied, and the Tmall flag travels as its own
                // extra instead.
                LikeGuessEntity likeGuessEntity = new LikeGuessEntity();
                likeGuessEntity.setOutIcon(itemBean.getOutIcon());
                likeGuessEntity.setItemId(itemBean.getItemId());
                // String concatenation turns each amount into its text form, e.g. a coupon amount
                // of 5 becomes "5".
                likeGuessEntity.setCouponAmount(itemBean.getCouponAmount() + "");
                likeGuessEntity.setMineCommision(itemBean.getMineCommision() + "");
                likeGuessEntity.setPrice(itemBean.getPrice() + "");
                likeGuessEntity.setDiscountPrice(itemBean.getDiscountPrice() + "");
                likeGuessEntity.setDse(itemBean.getDse());
                likeGuessEntity.setDsr(itemBean.getDsr());
                likeGuessEntity.setDss(itemBean.getDss());
                likeGuessEntity.setCouponStartDate(itemBean.getCouponStartDate());
                likeGuessEntity.setCouponEndDate(itemBean.getCouponEndDate());
                likeGuessEntity.setName(itemBean.getName());
                likeGuessEntity.setSellNum(itemBean.getSellNum());
                // The detail screen receives TYPE 3, with the entity under "title" rather than the
                // "data" key used by the other adapters.
                intent.putExtra("TYPE", 3);
                intent.putExtra("title", likeGuessEntity);
                context.startActivity(intent);
            }
        });

    }


    /**
     * With 4 items, removing position 2 leaves 3 and rebinds 1 cell from position 2; position must
     * be in range, or remove throws IndexOutOfBoundsException.
     */
    public void removeList(int position) {
        dataBeans.remove(position);
        notifyItemRemoved(position);
        notifyItemRangeChanged(position, getItemCount() - position);
    }


    @Override
    public int getItemCount() {
        return (dataBeans != null && dataBeans.size() > 0) ? dataBeans.size() : 0;
    }

    /**
     * Looks up the five views once, when the holder is created, so binding can reuse them.
     */
    class MainViewHolder extends RecyclerView.ViewHolder {
        private LinearLayout llt_brand_sale_child_item;
        private TextView tv_name, tv_discountPrice, tv_couponAmount;
        private ImageView iv_outIcon;


        public MainViewHolder(View itemView) {
            super(itemView);
            tv_name = itemView.findViewById(R.id.tv_name);
            tv_discountPrice = itemView.findViewById(R.id.tv_discountPrice);
            iv_outIcon = itemView.findViewById(R.id.iv_outIcon);
            llt_brand_sale_child_item = itemView.findViewById(R.id.llt_brand_sale_child_item);
            tv_couponAmount = itemView.findViewById(R.id.tv_couponAmount);
        }
    }
}
