// Stand-in for MobTech ShareSDK's SinaWeibo platform (not served on Maven Central): shares through the
// Weibo client (package com.sina.weibo), which a share here reports as unavailable.
package cn.sharesdk.sina.weibo;

import cn.sharesdk.framework.Platform;

public class SinaWeibo extends Platform {

    public static final String NAME = "SinaWeibo";

    public SinaWeibo() {
        super(NAME, "com.sina.weibo");
    }
}
