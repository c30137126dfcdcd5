/*
 * Null-or-empty checks that work across strings, collections, maps and arrays, plus a formatter
 * that turns a timestamp string into a Chinese "time ago / time from now" label.
 */
package com.bridaro.cps.shoping.utils;

import java.lang.reflect.Array;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Collection;
import java.util.Date;
import java.util.Map;

public class Util {

    /**
     * 只有当指定对象不为空、null、没有元素时，才返回true；否则返回false。
     *
     * @param obj
     * @return
     */
    public static boolean isNotEmpty(Object obj) {
        return !isEmpty(obj);
    }

    /**
     * 判断指定对象是否为空或null，如果指定对象为null、空字符串或者长度为0，返回true；其它情况一律返回false。
     */
    public static boolean isEmpty(Object obj) {
        // Null counts as empty.
        boolean result = true;
        if (obj != null) {
            if (obj instanceof CharSequence) {
                result = ((CharSequence) obj).length() == 0;
            } else if (obj instanceof Collection<?>) {
                result = ((Collection<?>) obj).isEmpty();
            } else if (obj instanceof Map<?, ?>) {
                result = ((Map<?, ?>) obj).isEmpty();
            } else if (obj.getClass().isArray()) {
                result = Array.getLength(obj) == 0;
            } else {
                // Any other non-null object, such as a number, is never empty.
                result = false;
            }
        }
        return result;
    }

    /**
     * Parses sTime with the given pattern and returns its distance from now in the largest whole
     * unit; for example, 90 minutes ago gives 5400 s, then 90 min, then 1 hour, so "1小时之前".
     */
    public static String timeDifference(String sTime, String format) {
        String result = "";
        String tage = "";
        // Empty input returns an empty string.
        if (StringUtils.isEmpty(sTime) || StringUtils.isEmpty(format)) {
            return result;
        }

        SimpleDateFormat sdf = new SimpleDateFormat(format);
        Date d = null;
        try {
            d = sdf.parse(sTime);
            Long startTime = d.getTime();
            Long itime = System.currentTimeMillis() - startTime;
            // A negative difference means sTime is in the future.
            if (itime < 0)
                tage = "之后";
            else
                tage = "之前";
            // Each step uses integer division, so every unit is truncated, never rounded.
            itime = Math.abs(itime) / 1000;
            if (itime < 60) {
                result = itime + "秒" + tage;
            } else {
                itime = itime / 60;
                if (itime < 60) {
                    result = itime + "分钟" + tage;
                } else {
                    itime = itime / 60;
                    if (itime < 24) {
                        result = itime + "小时" + tage;
                    } else {
                        itime = itime / 24;
                        if (itime < 365) {
                            result = itime + "天" + tage;
                        } else {
                            // Years are whole days divided by 365, ignoring leap years.
                            result = (itime / 365) + "年" + tage;
                        }
                    }
                }
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return result;
    }
}
