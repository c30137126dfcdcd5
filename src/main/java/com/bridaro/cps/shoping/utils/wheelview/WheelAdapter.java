package com.bridaro.cps.shoping.utils.wheelview;

/**
 * 时间转轮适配器接口
 */
public interface WheelAdapter {

    /** 提供适配器工具的项数 */
    int getItemsCount();

    /**
     * Gets a wheel item by index
     * 带有索引的项
     * @param index the item index 索引
     * @return the wheel item text or null  滚轮文本
     */
    String getItem(int index);

    /**
     * Gets maximum item length. It is used to determine the wheel width.
     * 确定字的长度
     * If -1 is returned there will be used the default wheel width.
     * @return the maximum item length or -1
     */
    int getMaximumLength();
}
