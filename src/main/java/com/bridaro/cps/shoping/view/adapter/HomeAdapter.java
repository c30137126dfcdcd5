/*
 * Declares an empty class that holds no state and defines no behaviour.
 */
package com.bridaro.cps.shoping.view.adapter;

public class HomeAdapter {

}
