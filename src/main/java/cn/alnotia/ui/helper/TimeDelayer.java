/*
 * Runs a callback once, on the main thread, after a delay. delay builds the handler on the main
 * looper and stores the time, with sets the callback, and start posts message 1, which invokes it
 * when the delay elapses.
 */
package cn.alnotia.ui.helper;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * 时间延迟处理
 */
public class TimeDelayer extends Handler{

    private Callback callBack;

    private long delayTime;

    public static TimeDelayer delay(long time) {
        TimeDelayer delayer = new TimeDelayer();
        delayer.delayTime = time;
        return delayer;
    }

    private TimeDelayer() {
        super(Looper.getMainLooper());
    }

    public TimeDelayer with(Callback callback) {
        this.callBack = callback;
        return this;
    }

    public void start() {
        // Without a callback, start posts nothing.
        if (callBack != null) {
            sendEmptyMessageDelayed(1, delayTime);
        }
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == 1) {
            if (callBack != null) {
                callBack.call();
            }
        }
    }

    public interface Callback {

        void call();

    }

}
