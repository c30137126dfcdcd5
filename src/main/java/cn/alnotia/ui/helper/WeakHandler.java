/*
 * Handler base that passes each message to doRealHandleMsg together with a host, held weakly by
 * default or strongly. With a weak hold, messages that arrive after the host is collected are
 * dropped.
 */
package cn.alnotia.ui.helper;

import android.os.Handler;
import android.os.Message;

import java.lang.ref.WeakReference;

public abstract class WeakHandler<T> extends Handler {

    private boolean isWithWeak;
    private WeakReference<T> mWeakHolder;
    private T mRealHolder;

    /**
     * The implicit super() binds the handler to the calling thread's looper.
     */
    public WeakHandler(T host) {
        this(host, true);
    }

    public WeakHandler(T host, boolean withweak) {
        this.isWithWeak = withweak;
        if (withweak) {
            this.mWeakHolder = new WeakReference<>(host);
        } else {
            this.mRealHolder = host;
        }
    }

    @Override
    public void handleMessage(Message msg) {
        T t = isWithWeak ? mWeakHolder.get() : mRealHolder;
        if (t != null) {
            doRealHandleMsg(t, msg);
        }
    }

    protected abstract void doRealHandleMsg(T holder, Message msg);

}
