package com.bridaro.cps.shoping.model.entity;

/**
 * 绑定支付宝提现账户的结果数据；调用方只看返回码和 msg，data 里没有读取的字段。
 */
public class ElectricsignBean {
}
