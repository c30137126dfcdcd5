package cn.alnotia.ui.adapter;

import android.content.Context;

/**
 * QUIBinderAttacher uses the first registered binder whose accept returns true for a row.
 */
public interface QUIAdapterBinder {

    /**
     * 判断是否承接对应的位置的数据
     *
     * @param position 当前datas的位置
     * @param data     当前位置的数据
     */
    boolean accept(int position, Object data);

    /**
     * 设置当前承载的view
     */
    int getBinderContentView();

    /**
     * 对binder进行绑定
     */
    void bindDataToView(Context ctx, QUIAdapterHolder holder, int position, Object data);


}
