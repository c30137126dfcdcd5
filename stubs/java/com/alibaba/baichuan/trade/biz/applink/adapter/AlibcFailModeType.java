// Stand-in for Alibaba Baichuan's AlibcFailModeType (not served on Maven Central): what to do when the
// Taobao client cannot be opened.
package com.alibaba.baichuan.trade.biz.applink.adapter;

public enum AlibcFailModeType {
    AlibcNativeFailModeJumpH5
}
