/*
 * Generic item source for a wheel: item count, lookup by position, and position of an item.
 */
package com.bridaro.cps.shoping.view.custom.pickerView.adapter;

public interface WheelAdapter<T> {
    int getItemsCount();

    T getItem(int index);

    int indexOf(T o);
}
