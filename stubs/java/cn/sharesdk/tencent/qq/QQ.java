// Stand-in for MobTech ShareSDK's QQ platform (not served on Maven Central): shares through the
// QQ client (package com.tencent.mobileqq), which a share here reports as unavailable.
package cn.sharesdk.tencent.qq;

import cn.sharesdk.framework.Platform;

public class QQ extends Platform {

    public static final String NAME = "QQ";

    public QQ() {
        super(NAME, "com.tencent.mobileqq");
    }
}
