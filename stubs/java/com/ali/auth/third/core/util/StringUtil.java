// Stand-in for Alibaba's Taobao member SDK StringUtil (not served on Maven Central): string checks.
package com.ali.auth.third.core.util;

public class StringUtil {

    public static boolean isEmpty(String str) {
        return str == null || str.length() == 0;
    }
}
