/*
 * Keeps the item list that an adapter shows and reports each change through notifyDataChange,
 * which each adapter subclass implements. The list is created on the first setDatas or addDatas
 * call, so getDataCount answers 0 before then.
 */
package cn.alnotia.ui.adapter;

import java.util.ArrayList;
import java.util.List;

public abstract class QUIAdapterData {

    private List<Object> mDatas;

    public <T> void setDatas(List<T> datas) {
        ensureNotNull();

        mDatas.clear();
        if (hasContent(datas)) {
            mDatas.addAll(datas);
        }
        // The range is inclusive: an empty list reports 0 to 0, and three items report 0 to 2.
        notifyDataChange(0, mDatas.size() <= 0 ? 0 : mDatas.size() - 1);
    }

    public <T> void addDatas(List<T> datas) {
        ensureNotNull();

        // The start is the old last index, not the first new one: with 3 items, adding 2 reports 2
        // to 4. A null or empty datas adds nothing and reports nothing.
        int startPos = mDatas.size() > 0 ? mDatas.size() - 1 : 0;

        if (hasContent(datas)) {
            mDatas.addAll(datas);
            notifyDataChange(startPos, mDatas.size() - 1);
        }
    }

    public int getDataCount() {
        return mDatas == null ? 0 : mDatas.size();
    }

    public Object getData(int position) {
        // Out-of-range positions raise IllegalStateException with the position and size, not the
        // list's own exception.
        if (position < 0 || position >= mDatas.size()) {
            throw new IllegalStateException(String.format("非法postion[%d], dataSize[%d]",
                    position, mDatas.size()));
        }
        return mDatas.get(position);
    }

    private void ensureNotNull() {
        if (mDatas == null) {
            mDatas = new ArrayList<>(20);
        }
    }

    private <T> boolean hasContent(List<T> datas) {
        return datas != null && !datas.isEmpty();
    }

    /**
     * 数据变化时由持有该数据的adapter来执行通知
     */
    abstract void notifyDataChange(int startPosition, int endPosition);

}
