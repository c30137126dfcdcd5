/*
 * Shows a list of pages, each a group of top-bar entries, and builds an inner grid for the group
 * when a page is bound. The grid's column count is half the group size rounded up, so the entries
 * fill at most two rows. The inner adapter shows each entry's name and icon. Its clicks are turned
 * into the entity itself and passed to the listener set with setOnItemClickListener.
 */
package com.bridaro.cps.shoping.view.adapter;

import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.bridaro.cps.shoping.R;
import com.bridaro.cps.shoping.model.entity.TopBarEntity;

import java.util.List;

public class HomeClassifyAdapter extends BaseQuickAdapter<List<TopBarEntity>, BaseViewHolder> {

    public HomeClassifyAdapter(int layoutResId, @Nullable List<List<TopBarEntity>> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, final List<TopBarEntity> item) {
        RecyclerView recyclerView = helper.getView(R.id.rcl_toolbar);
        int length;
        // Ceiling of size / 2: 8 entries give 4 columns, 9 give 5, laid out as 5 then 4. An empty
        // group gives 0, which GridLayoutManager rejects, so each group needs at least one entry.
        if (item.size() % 2 == 0) {
            length = item.size() / 2;
        } else {
            length = item.size() / 2 + 1;
        }
        // A new manager and adapter are set on every bind, replacing whatever a recycled page
        // held.
        GridLayoutManager manager = new GridLayoutManager(mContext, length);
        recyclerView.setLayoutManager(manager);
        HomeClassifyItemAdapter adapter = new HomeClassifyItemAdapter(R.layout.item_top_bar, item);
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                if (mOnItemClickListener != null) {
                    // The inner position indexes the same list the inner adapter was built from,
                    // so it maps straight to the clicked entity; with no listener set, the click
                    // is dropped.
                    mOnItemClickListener.onItemClick(item.get(position));
                }
            }
        });
    }

    /**
     * Binds one entry: its name text plus its icon, loaded with Glide and cached on disk.
     */
    class HomeClassifyItemAdapter extends BaseQuickAdapter<TopBarEntity, BaseViewHolder> {

        public HomeClassifyItemAdapter(int layoutResId, @Nullable List<TopBarEntity> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, TopBarEntity item) {
            helper.setText(R.id.tv_topbar, item.getName());
            Glide.with(mContext).load(item.getIconUrl()).diskCacheStrategy(DiskCacheStrategy.ALL).into((ImageView) helper.getView(R.id.im_topbar));
        }
    }

    private OnItemClickListener mOnItemClickListener;

    /**
     * Receives the clicked entity itself; the inner grid position is resolved to it before the
     * call.
     */
    public interface OnItemClickListener {
        void onItemClick(TopBarEntity entity);
    }

    public void setOnItemClickListener(OnItemClickListener mOnItemClickListener) {
        this.mOnItemClickListener = mOnItemClickListener;
    }
}
