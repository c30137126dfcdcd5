package com.bridaro.cps.shoping.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 时间工具
 */
public class DateUtils {

    /**
     * Current time as "yyyyMMddHHmmss" (the timestamp of signed requests), e.g. "20240102150405".
     */
    public static String String5Date() {
        return new SimpleDateFormat("yyyyMMddHHmmss", Locale.CHINA).format(new Date());
    }
}
