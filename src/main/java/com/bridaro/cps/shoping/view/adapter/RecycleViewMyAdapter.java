/*
 * Shows a list of image URLs as tiles whose size comes from the screen width, each with an overlay
 * icon that works as a single-choice checkbox. onBindViewHolder loads each bitmap through a Glide
 * SimpleTarget kept on the holder, sizes the row, and wires two click handlers that report 1-based
 * positions to the ShareComissionActivity listener. Tapping the overlay stores that row in
 * mCurrentPosition and rebinds every row so only that row shows the checked icon; setSelect clears
 * the choice. The context must be an Activity, because binding casts it to read display metrics.
 */
package com.bridaro.cps.shoping.view.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bridaro.cps.shoping.R;
import com.bridaro.cps.shoping.view.activity.ShareComissionActivity;

import java.util.List;

/**
 * Description 分享图片列表
 */

public class RecycleViewMyAdapter extends RecyclerView.Adapter<RecycleViewMyAdapter.ViewHolder> {
    private Context mContext;
    private OnItenClickListener mOnItenClickListener;
    private List<String> mListDatas;
    private static final String TAG = "RecycleViewMyAdapter";
    private List<Integer> mHeights;
    /**
     * Receives both kinds of tap; it must be supplied non-null, since the click handlers call it
     * directly.
     */
    ShareComissionActivity.OnItemYouClickListener mOnClickyou;


    public RecycleViewMyAdapter(List<String> attentionMeBody, Context context, ShareComissionActivity.OnItemYouClickListener onItemYouClickListener) {
        this.mContext = context;
        this.mListDatas = attentionMeBody;
        this.mOnClickyou = onItemYouClickListener;
    }

    public void setOnItenClickListener(OnItenClickListener onItenClickListener) {
        mOnItenClickListener = onItenClickListener;
    }


    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext)
                .inflate(R.layout.item_recycle, parent, false);
        return new ViewHolder(view);
    }

    /**
     * Index of the selected row, or -1 when nothing is selected; at most one row is selected at a
     * time.
     */
    int mCurrentPosition = -1;

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        // A recycled holder may still have a load running for its previous URL; clearing that
        // target stops the old bitmap from landing in this row after it is bound to a new item.
        if (holder.mTarget != null) {
            Glide.clear(holder.mTarget);
        }
        holder.mTarget = Glide.with(mContext).load(mListDatas.get(position))
                .asBitmap().into(new SimpleTarget<Bitmap>() {
            @Override
            public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                holder.mImageView.setImageBitmap(resource);
                // The overlay icon becomes visible only after the bitmap has arrived.
                holder.mImageViewSecond.setVisibility(View.VISIBLE);
            }
        });
        WindowManager manager = ((Activity) mContext).getWindowManager();
        DisplayMetrics outMetrics = new DisplayMetrics();
        manager.getDefaultDisplay().getMetrics(outMetrics);
        int width = outMetrics.widthPixels;
        int height = outMetrics.heightPixels;
        // Subtracts 99 pixels from the screen width and divides by four with integer division: a
        // 1080-pixel-wide screen gives (1080 - 99) / 4 = 245, used as both the row height and the
        // width of linearlayout_second.
        int mHeight = (width-99)/4;
        ViewGroup.LayoutParams layoutParams = holder.itemView.getLayoutParams();
        layoutParams.height = mHeight;
        ViewGroup.LayoutParams layoutParamsSecond = holder.itemView.findViewById(R.id.linearlayout_second).getLayoutParams();
        layoutParamsSecond.width = mHeight;

        Log.d("onBindViewholder", mHeight + "-----" + width);
        holder.mImageViewSecond.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The listener gets a 1-based position; the holder's current adapter position is used.
                int pos = holder.getAdapterPosition();
                // NO_POSITION means the holder is no longer tied to a row, for example while a
                // removal is being laid out, so the tap is ignored.
                if (pos == RecyclerView.NO_POSITION) {
                    return;
                }
                mOnClickyou.OnItemClick(pos + 1, mListDatas.get(pos));
                mCurrentPosition = pos;
                // Rebinds every row so the previously checked row redraws with the unchecked icon,
                // because onBindViewHolder chooses the icon from mCurrentPosition.
                notifyDataSetChanged();
                Log.d("positiontion", position + "-----");
            }
        });
        holder.mImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A plain click on the main image is reported through OnItemLongClick, also with a
                // 1-based position taken from the holder's current adapter position.
                int pos = holder.getAdapterPosition();
                if (pos == RecyclerView.NO_POSITION) {
                    return;
                }
                mOnClickyou.OnItemLongClick(pos + 1);
            }
        });

        // Only the row that matches mCurrentPosition gets the checked icon; with -1, every row is
        // unchecked.
        if (mCurrentPosition == position) {
            holder.mImageViewSecond.setImageResource(R.mipmap.icon_address_checked);
        } else {
            holder.mImageViewSecond.setImageResource(R.mipmap.icon_address_uncheck);
        }


    }

    /**
     * Clears the selection and redraws all rows with the unchecked icon.
     */
    public void setSelect() {
        mCurrentPosition = -1;
        notifyDataSetChanged();
    }


    @Override
    public int getItemCount() {
        return mListDatas.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        ImageView mImageView;
        private TextView tv;
        ImageView mImageViewSecond;
        /**
         * Target of this holder's latest Glide load, kept so the next bind can cancel it.
         */
        SimpleTarget<Bitmap> mTarget;


        public ViewHolder(View itemView) {
            super(itemView);
            mImageView = itemView.findViewById(R.id.img_share_item);
            mImageViewSecond = itemView.findViewById(R.id.down_second_imageview);

        }
    }


    /**
     * Removes from the list passed to the constructor, which the adapter holds by reference, so
     * the caller's list shrinks too; List.remove throws IndexOutOfBoundsException for a position
     * outside the list.
     */
    public void removeData(int position) {
        mListDatas.remove(position);
        notifyItemRemoved(position);
    }


    public interface OnItenClickListener {
        void onItenClick(View view, int postion);

        void onItenLonfClick(View view, int postion);
    }
}
