/*
 * Empty model class with no fields or methods of its own.
 */
package com.bridaro.cps.shoping.model;

public class MyOrderModel  {
}
