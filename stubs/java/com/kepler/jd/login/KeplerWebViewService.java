// Stand-in for JD Kepler's page-opening service (not served on Maven Central): the JD app is never
// available here, so every request answers OpenAppAction_result_NoJDAPP with its url.
package com.kepler.jd.login;

import android.content.Context;
import android.util.Log;

import com.kepler.jd.Listener.OpenAppAction;
import com.kepler.jd.sdk.bean.KeplerAttachParameter;

public class KeplerWebViewService {

    public void openAppWebViewPage(Context context, String url, KeplerAttachParameter parameter, OpenAppAction action) {
        Log.i("KeplerApiManager", "JD app not installed, cannot open " + url);
        if (action != null) {
            action.onStatus(OpenAppAction.OpenAppAction_result_NoJDAPP, url);
        }
    }
}
