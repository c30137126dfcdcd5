package com.bridaro.cps.shoping.utils;

import android.os.CountDownTimer;

/**
 * A countdown (e.g. 60 s before another SMS code can be asked for) that reports each tick and
 * the end to its listeners, which update their own views.
 */
public class TimeCountUtils extends CountDownTimer {

    public interface CountDownListener {
        void countDownOnTick(long millisUntilFinished);

        void countDownFinish();
    }

    private CountDownListener listener;

    public TimeCountUtils(long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
    }

    public void addCountDownListener(CountDownListener listener) {
        this.listener = listener;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        if (listener != null) {
            listener.countDownOnTick(millisUntilFinished);
        }
    }

    @Override
    public void onFinish() {
        if (listener != null) {
            listener.countDownFinish();
        }
    }
}
