/*
 * Empty class with no fields or methods, so it carries no data.
 */
package com.bridaro.cps.shoping.model.entity;

public class AddShareNumBean {
}
