/*
 * Integer codes that tag event-bus messages; all twelve values are distinct, including loginType
 * 101 versus login_Type 103.
 */
package com.bridaro.cps.shoping.utils;

public class EventBusType {

    public static final Integer loginType = 101;

    public static final Integer updataNickname = 102;
    public static final Integer updata_bind= 108;

    public static final Integer updata_mine = 109;

    public static final Integer select_myshop = 106;
    /**
     * 169 and 166 lie outside the Integer cache, so compare autoboxed copies of these codes with
     * equals, not ==.
     */
    public static final Integer select_item = 169;

    public static final Integer exitmyfragment = 166;

    public static final Integer login_Type = 103;

    public static final Integer check_share_but = 104;

    public static final Integer banner_Background = 105;

    public static final Integer banner_Background_not = 107;

    public static final Integer Hot_Search = 110;
}
