package com.bridaro.cps.shoping.FloorCountDownLib;

import android.os.Handler;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;

import java.util.HashSet;
import java.util.Observable;
import java.util.Observer;
import java.util.Set;

/**
 * One clock for all the countdowns of a list: every interval it notifies its observers (the
 * holders, which recompute their remaining time), on the main thread. It starts with the first
 * observer or startCountdown and stops with stopCountdown or deleteObservers. With
 * notifyAdapterOnTick the bound list's adapter is also refreshed on every tick.
 */
public class Center extends Observable implements ICountDownCenter {

    private final long interval;
    private final boolean notifyAdapterOnTick;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Set<Observer> holders = new HashSet<>();
    private RecyclerView recyclerView;
    private boolean running;

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            if (!running) {
                return;
            }
            setChanged();
            notifyObservers();
            if (notifyAdapterOnTick) {
                notifyAdapter();
            }
            handler.postDelayed(this, interval);
        }
    };

    public Center(long interval, boolean notifyAdapterOnTick) {
        this.interval = interval;
        this.notifyAdapterOnTick = notifyAdapterOnTick;
    }

    @Override
    public void startCountdown() {
        if (!running) {
            running = true;
            handler.postDelayed(tick, interval);
        }
    }

    @Override
    public void stopCountdown() {
        running = false;
        handler.removeCallbacks(tick);
    }

    @Override
    public synchronized void deleteObservers() {
        super.deleteObservers();
        holders.clear();
        stopCountdown();
    }

    @Override
    public synchronized void deleteObserver(Observer o) {
        super.deleteObserver(o);
        holders.remove(o);
    }

    @Override
    public void notifyAdapter() {
        if (recyclerView != null && recyclerView.getAdapter() != null) {
            recyclerView.getAdapter().notifyDataSetChanged();
        }
    }

    @Override
    public synchronized void addObserver(Observer observer) {
        super.addObserver(observer);
        holders.add(observer);
        startCountdown();
    }

    @Override
    public synchronized boolean containHolder(Observer holder) {
        return holders.contains(holder);
    }

    @Override
    public void bindRecyclerView(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
    }
}
