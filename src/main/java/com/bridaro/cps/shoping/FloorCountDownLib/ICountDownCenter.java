/*
 * Declares a countdown center: start and stop, registering and removing java.util.Observer
 * instances, notifying an adapter, checking for a holder, and binding a RecyclerView.
 */
package com.bridaro.cps.shoping.FloorCountDownLib;

import android.support.v7.widget.RecyclerView;

import java.util.Observer;

/**
 * 倒计时接口
 */
public interface ICountDownCenter {

    void startCountdown();
    void stopCountdown();
    void deleteObservers();
    void notifyAdapter();
    void addObserver(Observer observer);
    boolean containHolder(Observer holder);
    void bindRecyclerView(RecyclerView adapter);
}
