package com.bridaro.cps.shoping.utils;

import android.content.Context;
import android.content.pm.PackageManager;

/**
 * Facts about the installed app on this phone.
 */
public class PhoneUtils {

    /**
     * versionCode of this package, or 0 when it cannot be read.
     */
    public static int getVersionCode(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return 0;
        }
    }
}
