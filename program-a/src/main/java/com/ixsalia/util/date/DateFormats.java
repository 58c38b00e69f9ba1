/*
 * Keeps one SimpleDateFormat per thread for each of five patterns, each read from the app's string
 * resources on that thread's first get, so no formatter instance is shared between threads. The
 * static methods below format through these per-thread instances.
 */
package com.ixsalia.util.date;

import java.text.SimpleDateFormat;
import java.util.Date;

public class DateFormats {
    public static final ThreadLocal<SimpleDateFormat> DATE = new DateThreadLocal();
    public static final ThreadLocal<SimpleDateFormat> DATE_TIME = new DateTimeThreadLocal();
    public static final ThreadLocal<SimpleDateFormat> DATE_TIME_SECOND = new DateTimeSecondThreadLocal();
    public static final ThreadLocal<SimpleDateFormat> HOUR_MINUTE = new HourMinuteThreadLocal();
    public static final ThreadLocal<SimpleDateFormat> DATE_TIME_MINUTE = new DateTimeMinuteThreadLocal();

    /**
     * Two instants count as the same day when their strings in the DATE pattern match, using the
     * default time zone, so the result depends on which fields that resource pattern holds.
     */
    public static boolean isSameDay(long time1, long time2) {
        return DATE.get().format(new Date(time1)).equals(
                DATE.get().format(new Date(time2))
        );
    }

    public static String format(final Date date, final ThreadLocal<SimpleDateFormat> format) {
        return format.get().format( date );
    }

    /** 按日期时间格式返回格式化的日期与时间 */
    public static String formatDateTime( final Date date ) {
        return DATE_TIME.get().format( date );
    }

    /** 按带秒的日期时间格式返回格式化的日期与时间 */
    public static String formatDateTimeSecond( final Date date ) {
        return DATE_TIME_SECOND.get().format( date );
    }

}
