/*
 * Gives a binder the row's root view and its child views by id, so one binder fits list and
 * recycler rows alike.
 */
package cn.alnotia.ui.adapter;

import android.view.View;

public interface QUIAdapterHolder {

    /**
     * 获得承载实际view的itemView
     */
    View getItemView();

    /**
     * 获得itemView中与viewId对应的view
     */
    <T extends View> T findView(int vId);

}
