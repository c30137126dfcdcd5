/*
 * Callback interface that receives a single untyped Object through onDismiss.
 */
package com.bridaro.cps.shoping.view.custom.pickerView.listener;

public interface OnDismissListener {
    void onDismiss(Object o);
}
