package com.bridaro.cps.shoping.utils.wheelview;

import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;

/**
 * Wheel view adapter interface.
 */
public interface WheelViewAdapter {
    /**
     * Gets items count
     * 获取项目的数量
     * @return the count of wheel items
     */
    int getItemsCount();

    /**
     * Gets a wheel item view
     * 获取具有索引和convertView的Wheel项
     * @param index the item index item的索引
     * @param cachedView the cached view or null 高速缓存的view
     * @param parent the parent wheel 父车轮
     * @return the wheel item view 
     */
    View getItem(int index, View cachedView, ViewGroup parent);

    /**
     * Gets empty item view
     * 获取空项目视图
     * @param cachedView the cached view or null
     * @param parent the parent wheel
     * @return the empty item view 
     */
    View getEmptyItem(View cachedView, ViewGroup parent);

    /**
     * Register an observer that is called when changes happen to the data used
     * by this adapter.
     *
     * @param observer the object that gets notified when the data set changes.
     */
    void registerDataSetObserver(DataSetObserver observer);

    /**
     * Unregister an observer that has previously been registered with this
     * adapter via {@link #registerDataSetObserver}.
     *
     * @param observer the object to unregister.
     */
    void unregisterDataSetObserver(DataSetObserver observer);
}
