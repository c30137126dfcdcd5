package cn.alnotia.ui.toolbar;

/**
 * 设置如何隐藏Navigation和Status
 *
 */

public enum BarHide {
    /**
     * FLAG_HIDE_BAR hides both bars; FLAG_SHOW_BAR shows both.
     */
    FLAG_HIDE_STATUS_BAR, //隐藏状态
    FLAG_HIDE_NAVIGATION_BAR, //隐藏导航
    FLAG_HIDE_BAR,    //两者都隐藏
    FLAG_SHOW_BAR        //两者都显示
}
