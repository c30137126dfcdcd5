package com.bridaro.cps.shoping.model.entity;

/**
 * 绑定淘宝渠道关系的结果数据；调用方只看返回码、msg 和 customer（relationId/specialId），data 里没有读取的字段。
 */
public class BindRelationEntity {
}
