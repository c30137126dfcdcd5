// Stand-in for MobTech ShareSDK's WechatMoments platform (not served on Maven Central): shares through the
// WeChat client (package com.tencent.mm), which a share here reports as unavailable.
package cn.sharesdk.wechat.moments;

import cn.sharesdk.framework.Platform;

public class WechatMoments extends Platform {

    public static final String NAME = "WechatMoments";

    public WechatMoments() {
        super(NAME, "com.tencent.mm");
    }
}
