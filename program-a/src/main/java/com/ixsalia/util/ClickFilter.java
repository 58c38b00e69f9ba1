/*
 * Tells whether a click came too soon after the last accepted one, using a single static timestamp
 * shared by all callers.
 */
package com.ixsalia.util;

import com.ixsalia.util.log.AppLogger;

public class ClickFilter {
    private static long lastClickTime;

    /**
     * @param filterInterval 间隔时间
     * @return true 如果是快速点击事件
     */
    public static boolean isRapidClick(long filterInterval) {
        long curClickTime = System.currentTimeMillis();
        long interval = curClickTime - lastClickTime;
        AppLogger.INSTANCE.logObject("ClickFilterUtils", "单击事件 事件间隔 ：" + interval);
        // Only accepted clicks update lastClickTime, so with 500 ms, clicks at 0, 300 and 600 ms
        // give false, true, false. A zero or negative interval counts as not rapid.
        if (0 < interval && interval < filterInterval) {
            return true;
        } else {
            lastClickTime = curClickTime;
        }
        return false;
    }

}
