// Stand-in for JD Kepler's KeplerAttachParameter (not served on Maven Central): extra parameters sent
// along when a JD page is opened; the app sets none.
package com.kepler.jd.sdk.bean;

public class KeplerAttachParameter {
}
