// Stand-in for Alibaba Baichuan's AlibcTradeResult (not served on Maven Central): a trade result; this
// stand-in never produces one, since no trade can happen here.
package com.alibaba.baichuan.trade.biz.context;

public class AlibcTradeResult {
}
