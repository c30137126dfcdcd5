/*
 * Empty class with no fields or methods, so it holds no data.
 */
package com.bridaro.cps.shoping.model.entity;

public class ShareGoodsEntity {
}
