/*
 * Stores the Application passed to init so other code can reach it through getApp, and closes
 * tracked activities through ActivityTracker. init must run before getApp, which throws
 * IllegalStateException while nothing is stored.
 */
package cn.alnotia.ui;

import android.app.Activity;
import android.app.Application;
import android.support.annotation.Nullable;

import cn.alnotia.ui.helper.ActivityTracker;

public class QuickUi {

    private static Application CTX;

    public static void init(Application application) {
        CTX = application;
    }

    public static Application getApp() {
        if (CTX == null) {
            throw new IllegalStateException("未调用QuickUi.init()初始化");
        }
        return CTX;
    }

    /**
     * Finishes every tracked activity (QUIBaseActivity and its subclasses), all but exceptActivity
     * when one is given.
     */
    public static void finishAll(@Nullable Class<? extends Activity> exceptActivity) {
        // A null class means there is no exception, so every tracked activity is finished.
        if (exceptActivity == null) {
            ActivityTracker.get().finishAll();
        } else {
            ActivityTracker.get().finishExcept(exceptActivity);
        }
    }

}
