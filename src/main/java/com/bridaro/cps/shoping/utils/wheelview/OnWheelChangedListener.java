package com.bridaro.cps.shoping.utils.wheelview;

/**
 * 选中项改变监听
 */
public interface OnWheelChangedListener {
    /**
     * Called when the current item of the wheel changes.
     * @param wheel the wheel view whose current item changed
     * @param oldValue the index of the previous item
     * @param newValue the index of the new item
     */
    void onChanged(WheelView wheel, int oldValue, int newValue);
}
