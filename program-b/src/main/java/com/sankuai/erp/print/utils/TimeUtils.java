/*
 * Supplies the current time from a Calendar set to the fixed GMT+08:00 zone, shifted by
 * timeOffset.
 */
package com.sankuai.erp.print.utils;

import java.util.Calendar;
import java.util.Locale;
import java.util.TimeZone;

/**
 * 时间相关工具类
 */
public class TimeUtils {


    // 加到当前时间上的偏移量
    private static long timeOffset = 0;


    public static long getChinaTimeMillis() {
        final Calendar chinaCalendar = TimeUtils.getChinaCalendar();
        // No code here changes timeOffset, so this equals the system time; the zone does not alter
        // epoch milliseconds.
        chinaCalendar.setTimeInMillis(chinaCalendar.getTimeInMillis() + timeOffset);

        return chinaCalendar.getTimeInMillis();
    }


    /**
     * The same clock as getChinaTimeMillis, for measuring elapsed time.
     */
    public static long now() {
        return getChinaTimeMillis();
    }

    public static Calendar getChinaCalendar() {
        Calendar chinaDate = Calendar.getInstance(Locale.CHINA);
        chinaDate.setTimeZone(TimeZone.getTimeZone("GMT+08:00"));
        return chinaDate;
    }
}
