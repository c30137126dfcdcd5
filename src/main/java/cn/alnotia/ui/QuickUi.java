package cn.alnotia.ui;

import android.app.Activity;
import android.app.Application;
import android.support.annotation.Nullable;

public class QuickUi {

    private static Application CTX;

    /**
     * Must run before any getApp() call, normally once with the Application instance.
     */
    public static void init(Application application) {
        CTX = application;
    }

    /**
     * Throws IllegalStateException until init() has been called.
     */
    public static Application getApp() {
        if (CTX == null) {
            throw new IllegalStateException("未调用QuickUi.init()初始化");
        }
        return CTX;
    }

    public static void finishAll(@Nullable Class<? extends Activity> exceptActivity) {
    }

}
