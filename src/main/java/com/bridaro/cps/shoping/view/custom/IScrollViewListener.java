/*
 * Callback receiving the scroll view with its new and previous scroll offsets.
 */
package com.bridaro.cps.shoping.view.custom;

public interface IScrollViewListener {
    void onScrollChanged(ObservableScrollView scrollView, int x, int y, int oldX, int oldY);
}
