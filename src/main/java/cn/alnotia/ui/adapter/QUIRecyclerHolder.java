/*
 * Caches the child views of one row by id: findView checks the SparseArray first and calls
 * findViewById only on a miss, then stores what it finds.
 */
package cn.alnotia.ui.adapter;

import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.View;

/**
 * The holder QUIRecyclerAdapter hands to its binders; child views are looked up once and cached.
 */
public class QUIRecyclerHolder extends RecyclerView.ViewHolder implements QUIAdapterHolder {

    private SparseArray<View> itemCache;

    public QUIRecyclerHolder(View itemView) {
        super(itemView);
        this.itemCache = new SparseArray<>(5);
    }

    @Override
    public View getItemView() {
        return itemView;
    }

    @Override
    public <T extends View> T findView(int vId) {
        View view = itemCache.get(vId);
        if (view == null) {
            view = itemView.findViewById(vId);
            // A missing id stores null, which get returns as a miss, so that id is searched again
            // on every call.
            itemCache.put(vId, view);
        }
        return (T) view;
    }

}
