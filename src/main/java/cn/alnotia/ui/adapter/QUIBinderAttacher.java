/*
 * Keeps binders in the order they were added and gives each item the first binder whose accept
 * returns true. That binder's index serves as the adapter view type, and QUINotFoundBinder stands
 * in when no binder matches.
 */
package cn.alnotia.ui.adapter;

import java.util.ArrayList;

public class QUIBinderAttacher {

    private ArrayList<QUIAdapterBinder> mBinderCache;

    public QUIBinderAttacher () {
        mBinderCache = new ArrayList<>(5);
    }

    public QUIBinderAttacher addBinder(QUIAdapterBinder binder) {
        mBinderCache.add(binder);
        return this;
    }

    public QUIAdapterBinder findBinder(int outPosition, Object data) {
        int index = getBinderType(outPosition, data);
        return index < 0 ? QUINotFoundBinder.get() : mBinderCache.get(index);
    }

    /**
     * Looks a binder up by view type; -1 or any index out of range lands in the catch and yields
     * the fallback binder.
     */
    public QUIAdapterBinder findBinder(final int outType) {
        QUIAdapterBinder binder;
        try {
            binder = mBinderCache.get(outType);
        } catch (Exception e) {
            binder = QUINotFoundBinder.get();
        }
        return binder;
    }

    public int getBinderCount() {
        // One more than the binder count, leaving a type for items that no binder accepts.
        return mBinderCache.size() + 1;
    }

    /**
     * 获得对应的BinderViewType. 因为binder本身代表数据的view, 所以这里外部传入数据本身作为参数
     *
     * @param outPosition 当前的数据在整个数据源索引中的位置
     * @param data        当前的数据
     * @return -1表示没有找到view, 否则返回对应的index
     */
    public int getBinderType(int outPosition, Object data) {
        if (mBinderCache != null) {
            final int size = mBinderCache.size();
            // Order matters: an earlier binder that accepts an item hides every later binder for
            // that item.
            for (int i = 0; i < size; i++) {
                if (mBinderCache.get(i).accept(outPosition, data)) {
                    return i;
                }
            }
        }
        return -1;
    }

}
