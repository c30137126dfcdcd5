// Stand-in for Tinker's TinkerInstaller (not served on Maven Central): there is no hot patching on
// this host, so a received patch is only logged and never applied.
package com.tencent.tinker.lib.tinker;

import android.content.Context;
import android.util.Log;

import java.io.File;

public class TinkerInstaller {

    private static final String TAG = "TinkerInstaller";

    public static void onReceiveUpgradePatch(Context context, String patchLocation) {
        boolean exists = patchLocation != null && new File(patchLocation).isFile();
        Log.i(TAG, "hot patching is not available, patch not applied: " + patchLocation
                + (exists ? " (file present)" : " (no such file)"));
    }
}
