// Stand-in for MobTech ShareSDK's QZone platform (not served on Maven Central): shares through the
// QQ client (package com.tencent.mobileqq), which a share here reports as unavailable.
package cn.sharesdk.tencent.qzone;

import cn.sharesdk.framework.Platform;

public class QZone extends Platform {

    public static final String NAME = "QZone";

    public QZone() {
        super(NAME, "com.tencent.mobileqq");
    }
}
