// Stand-in for JD Kepler's OpenAppAction (not served on Maven Central): status callback of opening a
// page in the JD app.
package com.kepler.jd.Listener;

public interface OpenAppAction {

    /** The JD app is not installed, so the page was not opened in it. */
    int OpenAppAction_result_NoJDAPP = 3;

    void onStatus(int status, String url);
}
