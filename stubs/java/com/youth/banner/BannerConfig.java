// Stand-in for the youth banner library's BannerConfig (its 1.x API is not served on Maven
// Central): the values Banner.setBannerStyle and Banner.setIndicatorGravity take. Callers also
// pass the plain numbers (0, 2, 6, 7), so the values are fixed as below.
package com.youth.banner;

public class BannerConfig {

    /** setBannerStyle: no indicator. */
    public static final int NOT_INDICATOR = 0;
    /** setBannerStyle: one dot per picture (the default). */
    public static final int CIRCLE_INDICATOR = 1;
    /** setBannerStyle: "current/total" text. */
    public static final int NUM_INDICATOR = 2;

    /** setIndicatorGravity: bottom left, bottom centre (the default), bottom right. */
    public static final int LEFT = 5;
    public static final int CENTER = 6;
    public static final int RIGHT = 7;
}
