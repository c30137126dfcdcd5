// Stand-in for JD Kepler's KeplerApiManager (not served on Maven Central): no JD app can be opened on
// this host, so opening a page reports the "JD app not installed" status.
package com.kepler.jd.login;

public class KeplerApiManager {

    private static final KeplerWebViewService WEB_VIEW_SERVICE = new KeplerWebViewService();

    public static KeplerWebViewService getWebViewService() {
        return WEB_VIEW_SERVICE;
    }
}
