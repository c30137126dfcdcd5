// Stand-in for MobTech ShareSDK's Wechat platform (not served on Maven Central): shares through the
// WeChat client (package com.tencent.mm), which a share here reports as unavailable.
package cn.sharesdk.wechat.friends;

import cn.sharesdk.framework.Platform;

public class Wechat extends Platform {

    public static final String NAME = "Wechat";

    public Wechat() {
        super(NAME, "com.tencent.mm");
    }
}
