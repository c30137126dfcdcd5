/*
 * Callback receiving scroll deltas dx and dy plus an isBottom flag.
 */
package com.bridaro.cps.shoping.view.custom;

public interface ScrollViewListener {
    void onScroll(int dx, int dy, boolean isBottom);
}
