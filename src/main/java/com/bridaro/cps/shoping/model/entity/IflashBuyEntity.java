package com.bridaro.cps.shoping.model.entity;

/**
 * 首页品牌闪购列表的一项；当前界面收到列表后不读取其中字段。
 */
public class IflashBuyEntity {
}
