// Stand-in for BaseRecyclerViewAdapterHelper's util.MultiTypeDelegate (its 2.x API is not served on
// Maven Central): decides the view type of each item and maps view types to row layouts.
package com.chad.library.adapter.base.util;

import android.util.SparseIntArray;

import java.util.List;

public abstract class MultiTypeDelegate<T> {

    /** Row layout id by view type. */
    private final SparseIntArray layouts = new SparseIntArray();

    /** The view type of one item; subclasses decide it from the item itself. */
    protected abstract int getItemType(T t);

    public final int getDefItemViewType(List<T> data, int position) {
        T item = data.get(position);
        return item != null ? getItemType(item) : 0;
    }

    public MultiTypeDelegate<T> registerItemType(int type, int layoutResId) {
        layouts.put(type, layoutResId);
        return this;
    }

    public final int getLayoutId(int viewType) {
        int layoutResId = layouts.get(viewType, 0);
        if (layoutResId == 0) {
            throw new IllegalArgumentException("no layout registered for view type " + viewType);
        }
        return layoutResId;
    }
}
