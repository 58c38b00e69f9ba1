package com.ixsalia.product

import java.util.Calendar

/**
 * 每日提示判定辅助类。
 *
 * 线程：纯函数，可在任意线程调用。
 */
object DailyPromptHelper {

    /**
     * 判断当前时刻是否应触发一次每日提示。
     *
     * 需同时满足：
     * 0. promptTimeMinutes 在 [0, 24*60) 范围内
     * 1. 当前小时*60 + 当前分钟 ≥ promptTimeMinutes（例：下午 4 点 = 16*60 = 960）
     * 2. 当前时钟日期 != lastPromptedDateKey（即今天尚未提示过）
     *
     * @param now 当前时刻的 Calendar（由调用方注入）
     * @param promptTimeMinutes 提示触发时刻，单位分钟（例：下午 4 点为 16*60）
     * @param lastPromptedDateKey 最近一次提示所处的 `yyyy-DDD` 键；null 表示从未提示
     */
    @JvmStatic
    fun isPromptDue(
        now: Calendar,
        promptTimeMinutes: Int,
        lastPromptedDateKey: String?
    ): Boolean {
        // A time outside a single day never triggers a prompt.
        if (promptTimeMinutes < 0 || promptTimeMinutes >= 24 * 60) {
            return false
        }

        // Example: 16:05 gives 16*60+5 = 965, which is ≥ 960, so a 4 PM prompt is due.
        val currentMinutes = now[Calendar.HOUR_OF_DAY] * 60 + now[Calendar.MINUTE]
        if (currentMinutes < promptTimeMinutes) {
            return false
        }

        // A null key never equals a real key, so the first check after the set time is due.
        return getDayKey(now) != lastPromptedDateKey
    }

    /**
     * 将一个 Calendar 转为 `yyyy-DDD` 日期键，用于同日比较与持久化。
     */
    @JvmStatic
    fun getDayKey(calendar: Calendar): String {
        // The day is not zero-padded: 1 February gives "<year>-32". Stored keys must keep this
        // exact format to compare equal.
        return calendar[Calendar.YEAR].toString() + "-" + calendar[Calendar.DAY_OF_YEAR]
    }
}
