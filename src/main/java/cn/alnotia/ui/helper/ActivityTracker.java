/*
 * Keeps one process-wide registry of activities, held through weak references, so they can be
 * finished in bulk. Callers put and remove activities, and finish walks the registry, drops
 * entries whose activity was collected, and finishes those that match or do not match a class.
 */
package cn.alnotia.ui.helper;

import android.app.Activity;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Iterator;

/**
 * 使用弱引用跟踪Activity
 */
public class ActivityTracker {

    private static ActivityTracker mTracker = new ActivityTracker();
    /**
     * Keyed by hashCode, so two activities with equal hashes overwrite each other's entry.
     */
    private HashMap<Integer, WeakReference<Activity>> mTrackSet = new HashMap<>(10);

    private ActivityTracker() {
        super();
    }

    public static ActivityTracker get() {
        return mTracker;
    }

    public void put(Activity activity) {
        mTrackSet.put(activity.hashCode(), new WeakReference<>(activity));
    }

    public void remove(Activity activity) {
        mTrackSet.remove(activity.hashCode());
    }

    public void finish(boolean except, Class<? extends Activity> clz) {
        if (mTrackSet.isEmpty()) {
            return;
        }

        Iterator<Integer> iterator = mTrackSet.keySet().iterator();
        while (iterator.hasNext()) {
            Integer key = iterator.next();
            WeakReference<Activity> weak = mTrackSet.get(key);
            Activity ac = weak.get();

            if (ac == null) {
                iterator.remove();
                continue;
            }

            // Class match is exact, so subclasses never match. With except true, all but clz
            // instances finish; with false, only clz instances finish.
            if (except ? (ac.getClass() != clz) : (ac.getClass() == clz)) {
                ac.finish();
            }
        }
    }

    public void finishExcept(Class<? extends Activity> clz) {
        finish(true, clz);
    }

    public void finishAll() {
        // No tracked activity can be the private EmptyActivity, so every live one finishes.
        finish(true, EmptyActivity.class);
    }

    private static class EmptyActivity extends Activity {
    }

}
