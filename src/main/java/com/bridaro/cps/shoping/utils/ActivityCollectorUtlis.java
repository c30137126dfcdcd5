package com.bridaro.cps.shoping.utils;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps every open activity (BaseActivity adds itself in onCreate and removes itself in
 * onDestroy), so the login flow can close the screens it opened.
 */
public class ActivityCollectorUtlis {

    private static final List<Activity> activities = new ArrayList<>();

    public static void addActivity(Activity activity) {
        if (!activities.contains(activity)) {
            activities.add(activity);
        }
    }

    public static void removeActivity(Activity activity) {
        activities.remove(activity);
    }

    /**
     * Finishes every tracked activity except the first one, the bottom of the stack (the main
     * screen), which stays open.
     */
    public static void finishActivity() {
        List<Activity> copy = new ArrayList<>(activities);
        for (int i = 1; i < copy.size(); i++) {
            Activity activity = copy.get(i);
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }
    }

    /**
     * Finishes every tracked activity.
     */
    public static void finishAll() {
        List<Activity> copy = new ArrayList<>(activities);
        for (Activity activity : copy) {
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }
        activities.clear();
    }
}
