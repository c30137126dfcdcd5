/*
 * Callback interface that receives a selected item's integer index.
 */
package com.bridaro.cps.shoping.view.custom.pickerView.listener;

public interface OnItemSelectedListener {
    void onItemSelected(int index);
}
