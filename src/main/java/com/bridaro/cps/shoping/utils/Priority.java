/*
 * Three priority levels whose declared order gives the ordinals HIGH 0, NORMAL 1 and LOW 2.
 */
package com.bridaro.cps.shoping.utils;

public enum Priority {
    HIGH,
    NORMAL,
    LOW
}
