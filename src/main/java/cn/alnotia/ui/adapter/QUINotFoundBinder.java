/*
 * Fallback binder for items that no registered binder accepts: it accepts everything and shows the
 * platform single-line layout, with text naming the value and its class. One shared instance is
 * created lazily through the nested holder class.
 */
package cn.alnotia.ui.adapter;

import android.content.Context;
import android.widget.TextView;

class QUINotFoundBinder implements QUIAdapterBinder {

    public static QUINotFoundBinder get() {
        return Inner.M;
    }

    private QUINotFoundBinder() {
    }

    @Override
    public boolean accept(int position, Object data) {
        return true;
    }

    @Override
    public int getBinderContentView() {
        return android.R.layout.simple_list_item_1;
    }

    @Override
    public void bindDataToView(Context ctx, QUIAdapterHolder holder, int position, Object data) {
        // The cast holds because the root of simple_list_item_1 is a TextView.
        TextView view = (TextView) holder.getItemView();
        view.setText(String.format("找不到对应类型的解析器: value=[%s] clz=[%s]",
                data.toString(), data.getClass().getSimpleName()));
    }


    private static class Inner {
        public static QUINotFoundBinder M = new QUINotFoundBinder();
    }

}
