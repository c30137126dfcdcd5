// Stand-in for Alibaba's Taobao member SDK CallbackContext (not served on Maven Central): routes
// activity results to a pending sign-in; sign-in never starts a screen here, so none is pending.
package com.ali.auth.third.ui.context;

import android.content.Intent;
import android.util.Log;

public class CallbackContext {

    /**
     * Returns whether the result belonged to a sign-in; never, on this host.
     */
    public static boolean onActivityResult(int requestCode, int resultCode, Intent data) {
        Log.d("CallbackContext", "no pending Taobao sign-in for request " + requestCode + ", result " + resultCode);
        return false;
    }
}
