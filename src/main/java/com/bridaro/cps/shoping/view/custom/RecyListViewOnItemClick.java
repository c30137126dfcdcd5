/*
 * Callback for a click on a list item, passing the clicked view and its position.
 */
package com.bridaro.cps.shoping.view.custom;

import android.view.View;

public interface RecyListViewOnItemClick {
    public void onItemClick(View view, int position);
}
