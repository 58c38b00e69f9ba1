/*
 * Converts between milliseconds and seconds, rounding to three decimals through MoneyUtils
 * formatting.
 */
package com.sankuai.erp.base.platform.util;

/**
 * 时间相关的工具类。
 */
public final class TimeUtils {

    /**
     * 格式化毫秒为秒。
     *
     * @param time           时间（毫秒）
     * @param removeTailZero 是否移除末尾的0
     * @return 秒的格式
     */
    public static String formatSeconds(long time, boolean removeTailZero) {
        return removeTailZero ? MoneyUtils.stripTrailingZeros(MoneyUtils.formatDecimal(time * 0.001, 3)) : MoneyUtils.formatDecimal(time * 0.001, 3);
    }

    /**
     * 按照3位小数对毫秒数格式化成秒数
     */
    public static double toSeconds(long time) {
        try {
            return Double.valueOf(formatSeconds(time, false));
        } catch (NumberFormatException e) {
            // Falls back to plain division when the formatted text cannot be parsed.
            return time / 1000.0;
        }
    }

    /**
     * 秒数转换为毫秒数，四舍五入到0位小数
     */
    public static long toMillis(double seconds) {
        // Adding 0.5 before truncation rounds non-negative input half up, e.g. 1.5006 s gives
        // 1501.
        return (long) (seconds * 1000 + 0.5);
    }

}
