// Stand-in for Alibaba Baichuan's OpenType (not served on Maven Central): how a page opens.
package com.alibaba.baichuan.android.trade.model;

public enum OpenType {
    Auto
}
