package com.bridaro.cps.shoping.utils;

import android.text.TextUtils;

import java.math.BigDecimal;

/**
 * Money arithmetic through BigDecimal, so 0.1 + 0.2 gives 0.3 and not 0.30000000000000004.
 * Empty or unparsable amounts count as 0.
 */
public class DoubleUtils {

    public static double adds(String v1, String v2) {
        return toDecimal(v1).add(toDecimal(v2)).doubleValue();
    }

    public static double sub(String v1, String v2) {
        return toDecimal(v1).subtract(toDecimal(v2)).doubleValue();
    }

    /**
     * Product rounded half-up to 2 decimals, e.g. 3.335 * 1 gives 3.34.
     */
    public static double mul(double v1, double v2) {
        return new BigDecimal(Double.toString(v1)).multiply(new BigDecimal(Double.toString(v2)))
                .setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
    }

    private static BigDecimal toDecimal(String value) {
        if (TextUtils.isEmpty(value)) {
            return BigDecimal.ZERO;
        }
        try {
            return new BigDecimal(value.trim());
        } catch (NumberFormatException e) {
            return BigDecimal.ZERO;
        }
    }
}
