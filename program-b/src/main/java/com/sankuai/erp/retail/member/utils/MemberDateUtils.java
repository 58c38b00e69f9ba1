/*
 * Date and time helpers that format and parse timestamps, find day boundaries, compare dates and
 * measure durations, all in the fixed GMT+08:00 zone with the China locale, whatever the device's
 * zone is. Every formatter and calendar comes new from generateSimpleDateFormat or
 * generateCalendar, so no formatter state is shared between calls. "Now" comes from two places:
 * getSntpTime reads the synced clock, while getTime adds the offset that syncDate stores in
 * synTime to the local clock. Until syncDate has run, that offset is zero and getTime equals local
 * time.
 */
package com.sankuai.erp.retail.member.utils;

import android.text.TextUtils;

import com.meituan.android.time.SyncedClock;

import java.text.DateFormat;
import java.text.MessageFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/**
 * description：时间工具类
 */
public final class MemberDateUtils {
    public MemberDateUtils() {
    }

    /**
     * Pattern strings passed to generateSimpleDateFormat by the format helpers below; callers may
     * also pass any of them to format or parse.
     */
    public static final String F_DATE = "yyyy-MM-dd";
    public static final String F_DATE_SLASH = "yyyy/MM/dd";
    public static final String F_DATE_BUSINESS = "yyyyMMdd";
    public static final String F_DATE_CHN = "yyyy年MM月dd日";
    public static final String F_DATE_TIME = "yyyy-MM-dd HH:mm";
    public static final String F_DATE_TIME_COMMON = "yyyy-MM-dd HH:mm:ss";
    public static final String F_DATE_TIME_SLASH = "yyyy/MM/dd HH:mm:ss";
    public static final String F_TIME_FULL_MICRO = "yyyy-MM-dd HH:mm:ss:SSS";
    public static final String F_DAY = "dd";
    public static final String F_MONTH = "MM";
    public static final String F_YEAR = "yyyy";
    public static final String F_HOUR_MIN = "HH:mm";
    public static final String F_DATE_TIME_NO_SECOND = "yyyy/MM/dd HH:mm";
    public static final String F_TIME = "HH:mm:ss";
    public static final String F_TIME_MICRO = "HH:mm:ss:SSS";
    public static final String F_MONTH_DATE_TIME = "MM/dd HH:mm:ss";
    public static final String F_MONTH_DATE_SHORT_TIME = "MM/dd HH:mm";

    /**
     * The products are computed in int and then widened; the largest, 86,400,000 for a day, fits
     * in int.
     */
    public static final long NH = 3600 * 1000;//1小时的毫秒数
    public static final long NM = 60 * 1000;//1分钟的毫秒数
    public static final long ND = 24 * 3600 * 1000;//1天的毫秒数
    public static final long MS_PER_S = 1000; //每秒的毫秒数
    public static final long NS_PER_MS = 1000; //每毫秒的纳秒数
    public static final int HOUR_PER_DAY = 24;//一天多少个小时
    public static final int LAST_HOUR_OF_DAY = 23; //一天最大小时数
    public static final int LAST_MIN_OF_HOUR = 59; //1小时最大分钟数
    public static final int LAST_SECOND_OF_MIN = 59;//1分钟最大秒数
    public static final int LAST_MS_OF_SECOND = 999;//1秒最大毫秒
    private static final Calendar TODAY = generateCalendar();

    /**
     * 服务器时间与本地时间的差值（毫秒），由 syncDate 设置
     */
    private static long synTime = 0;

    /**
     * Treats the string as seconds and multiplies by 1000, so "1" formats the instant 1000 ms. Any
     * failure, such as a non-numeric string or a bad pattern, returns the input string unchanged
     * instead of throwing.
     */
    public static String getDateStr(String seconds, String type) {
        try {
            long time = Long.parseLong(seconds);
            return getDateStr(time * MS_PER_S, type);
        } catch (Exception e) {
        }
        return seconds;
    }

    /**
     * Builds a new formatter for each call.
     */
    public static String getDateStr(long time, String type) {
        SimpleDateFormat mFormat = generateSimpleDateFormat(type);
        return mFormat.format(new Date(time));
    }

    /**
     * 秒时间戳转java中的时间
     *
     * @param time .
     * @return 时间
     */
    public static Date parseTimestamp(String time) {
        try {
            // A string that does not parse as a long falls to the catch and gives the current
            // local time, not server time.
            long mms = MS_PER_S * Long.parseLong(time);
            return new Date(mms);
        } catch (Exception e) {
            return new Date();
        }
    }

    /**
     * 格式化同步时间，毫秒时间戳转秒时间戳
     *
     * @param synTime .
     * @return 时间戳
     */
    public static long formateSyncTime(Long synTime) {
        // Integer division drops the remainder, so 1999 ms becomes 1 second. The Long is unboxed,
        // so a null argument throws NullPointerException.
        return synTime / MS_PER_S;
    }

    /**
     * Fixed to GMT+08:00, so the same millis give the same text on any device.
     */
    public static String format(long millis, String fm) {
        DateFormat sdf = generateSimpleDateFormat(fm);
        return sdf.format(new Date(millis));
    }

    public static String format(Date date, String fm) {
        DateFormat sdf = generateSimpleDateFormat(fm);
        return sdf.format(date);
    }

    public static String formatDate(Date date) {
        DateFormat sdf = generateSimpleDateFormat(F_DATE);
        return sdf.format(date);
    }

    public static String formatTime(Date date) {
        DateFormat sdf = generateSimpleDateFormat(F_TIME);
        return sdf.format(date);
    }

    /**
     * 一定是 MM/dd HH:mm:ss 格式
     *
     * @param time 毫秒
     */
    public static String formatMonthDateTime(long time) {
        DateFormat sdf = generateSimpleDateFormat(F_MONTH_DATE_TIME);
        return sdf.format(new Date(time));
    }

    public static String formatMonthDateShortTime(long time) {
        DateFormat sdf = generateSimpleDateFormat(F_MONTH_DATE_SHORT_TIME);
        return sdf.format(new Date(time));
    }

    public static String formatDateTime(Date date) {
        DateFormat sdf = generateSimpleDateFormat("yyyy-MM-dd HH:mm");
        return sdf.format(date);
    }

    public static String formatYear(Date date) {
        DateFormat sdf = generateSimpleDateFormat(F_YEAR);
        return sdf.format(date);
    }

    public static String formatMonth(Date date) {
        DateFormat sdf = generateSimpleDateFormat(F_MONTH);
        return sdf.format(date);
    }

    public static String formatDay(Date date) {
        DateFormat sdf = generateSimpleDateFormat(F_DAY);
        return sdf.format(date);
    }

    public static String formatShortTime(Date date) {
        DateFormat sdf = generateSimpleDateFormat(F_HOUR_MIN);
        return sdf.format(date);
    }

    public static String formatDate(long time) {
        // DateFormat.format(Object) accepts a Number as epoch milliseconds, so the long is
        // formatted without wrapping it in a Date.
        return generateSimpleDateFormat(F_DATE).format(time);
    }

    public static String formatTimestamp(long synTime) {
        SimpleDateFormat mFormat = generateSimpleDateFormat(F_DATE);
        return mFormat.format(synTime);
    }

    public static String formatTime(long synTime) {
        SimpleDateFormat mFormat = generateSimpleDateFormat(F_TIME);
        return mFormat.format(synTime);
    }

    public static String formatMicroTime(long synTime) {
        SimpleDateFormat mFormat = generateSimpleDateFormat(F_TIME_MICRO);
        return mFormat.format(synTime);
    }

    public static String formatFullMicroTime(long synTime) {
        SimpleDateFormat mFormat = generateSimpleDateFormat(F_TIME_FULL_MICRO);
        return mFormat.format(synTime);
    }

    public static String formatDateTime(long synTime) {
        SimpleDateFormat mFormat = generateSimpleDateFormat(F_DATE_TIME);
        return mFormat.format(synTime);
    }

    public static String formatCommonDateTime(long synTime) {
        SimpleDateFormat mFormat = generateSimpleDateFormat(F_DATE_TIME_COMMON);
        return mFormat.format(synTime);
    }

    public static String formatSlashDateTime(long synTime) {
        SimpleDateFormat mFormat = generateSimpleDateFormat(F_DATE_TIME_SLASH);
        return mFormat.format(synTime);
    }

    public static String formatDateBusinessTime(long synTime) {
        SimpleDateFormat mFormat = generateSimpleDateFormat(F_DATE_BUSINESS);
        return mFormat.format(synTime);
    }

    public static String formatYear(long synTime) {
        SimpleDateFormat mFormat = generateSimpleDateFormat(F_YEAR);
        return mFormat.format(synTime);
    }

    public static String formatMonth(long synTime) {
        SimpleDateFormat mFormat = generateSimpleDateFormat(F_MONTH);
        return mFormat.format(synTime);
    }

    public static String formatDay(long synTime) {
        SimpleDateFormat mFormat = generateSimpleDateFormat(F_DAY);
        return mFormat.format(synTime);
    }

    public static String formatShortTime(long synTime) {
        SimpleDateFormat mFormat = generateSimpleDateFormat(F_HOUR_MIN);
        return mFormat.format(synTime);
    }

    /**
     * Compares year and day-of-year in each calendar's own time zone. Two calendars in different
     * zones can therefore disagree even for the same instant.
     */
    public static boolean isSameDay(Calendar cal1, Calendar cal2) {
        return (cal1.get(Calendar.YEAR) == cal2.get(Calendar.YEAR)) && (cal1.get(Calendar.DAY_OF_YEAR) == cal2.get(Calendar.DAY_OF_YEAR));
    }

    /**
     * @param timestamp 毫秒
     * @return 是否是今天
     */
    public static boolean isToday(long timestamp) {
        // Uses the synced clock, not getTime, so the offset set by syncDate plays no part here.
        return isSameDate(getSntpTime(), timestamp);
    }

    /**
     * 是否是同一天
     *
     * @param d1 .
     * @param d2 .
     * @return .
     */
    public static boolean isSameDate(Date d1, Date d2) {
        // Both dates are read in GMT+08:00, so two instants are the same date when they fall on
        // the same calendar day in that zone.
        Calendar cal1 = generateCalendar();
        cal1.setTime(d1);
        Calendar cal2 = generateCalendar();
        cal2.setTime(d2);
        boolean isSameYear = cal1.get(Calendar.YEAR) == cal2.get(Calendar.YEAR);
        boolean isSameMonth = isSameYear && cal1.get(Calendar.MONTH) == cal2.get(Calendar.MONTH);
        return isSameMonth && cal1.get(Calendar.DAY_OF_MONTH) == cal2.get(Calendar.DAY_OF_MONTH);
    }

    /**
     * 是否是同一天
     *
     * @param l1 .
     * @param l2 .
     * @return .
     */
    public static boolean isSameDate(long l1, long l2) {
        return isSameDate(new Date(l1), new Date(l2));
    }

    /**
     * 是否是同一秒
     *
     * @param l1 .
     * @param l2 .
     * @return .
     */
    public static boolean isSameSecond(long l1, long l2) {
        // Truncating division by 1000, so 1000 and 1999 count as the same second and 1999 and 2000
        // do not.
        return l1 / 1000 == l2 / 1000;
    }

    /**
     * 日期是否不晚于今天
     * 晚于当前日期则返回false
     * 不晚于当前日期则返回true
     *
     * @return true/false
     */
    public static boolean isBeforeToday(Calendar calendar) {
        // The caller's calendar is switched to GMT+08:00 in place before it is compared with
        // today's date, which is read at each call.
        calendar.setTimeZone(TimeZone.getTimeZone("GMT+08:00"));
        Calendar today = generateCalendar();
        // True when the year is the same and the day-of-year is not after today's, or when the
        // year is earlier. A date in a later year gives false.
        return !(calendar.get(Calendar.YEAR) != today.get(Calendar.YEAR) ||
                calendar.get(Calendar.DAY_OF_YEAR) > today.get(Calendar.DAY_OF_YEAR)) ||
                (calendar.get(Calendar.YEAR) < today.get(Calendar.YEAR));
    }

    public static Date parse(String sDate, String fm) {
        SimpleDateFormat sdf = generateSimpleDateFormat(fm);
        try {
            // A ParseException returns the current local time, so callers cannot tell bad input
            // from a real "now". parseTime inherits this.
            return sdf.parse(sDate);
        } catch (ParseException e) {
            return new Date();
        }
    }

    public static long parseTime(String sDate, String fm) {
        return parse(sDate, fm).getTime();
    }

    /**
     * 拼接前缀与字段，字段中的空格替换为两个空格
     *
     * @param prefix  前缀
     * @param field   需要拼接的字段
     * @param nullStr field 为空或为 "0" 时替代字符串
     * @return .
     */
    public static String format(String prefix, String field, String nullStr) {
        // An empty field or "0" is replaced by nullStr. If nullStr is null at that point, the
        // replace call below throws NullPointerException.
        if (TextUtils.isEmpty(field) || "0".equals(field)) {
            field = nullStr;
        }
        // Each single space becomes two, so prefix "A:" with field "1 2" gives "A:1  2".
        return prefix + field.replace(" ", "  ");
    }

    /**
     * 获取服务器时间
     */
    public static long getTime() {
        Calendar calendar = generateCalendar();
        // The local clock plus the stored server offset; the calendar only carries the value
        // through.
        calendar.setTimeInMillis(calendar.getTimeInMillis() + synTime);
        return calendar.getTimeInMillis();
    }

    /**
     * 获取Sntp服务器时间
     */
    public static long getSntpTime() {
        return SyncedClock.currentTimeMillis();
    }

    public static int getYear(long time) {
        Calendar calendar = generateCalendar();
        calendar.setTimeInMillis(time);
        return calendar.get(Calendar.YEAR);
    }

    public static int getMonth(long time) {
        Calendar calendar = generateCalendar();
        calendar.setTimeInMillis(time);
        // Calendar.MONTH is zero-based, so January gives 0, not 1.
        return calendar.get(Calendar.MONTH);
    }

    public static int getDay(long time) {
        Calendar calendar = generateCalendar();
        calendar.setTimeInMillis(time);
        return calendar.get(Calendar.DAY_OF_MONTH);
    }

    /**
     * 获取days天前的时间戳
     *
     * @param days 天数
     */
    public static long getBeforeDayTimeStamp(long days) {
        // Subtracts whole 24-hour periods: days 2 removes 172,800,000 ms. The product is done in
        // long because days is long.
        return getSntpTime() - 1000 /* 1秒 */ * 60 /* 1分钟 */ * 60 /* 1小时 */ * 24 * days;
    }

    /**
     * 获取今天开始时间
     */
    public static long getTodayStartTime() {
        return getSomeDayStartTime(getSntpTime());
    }

    /**
     * 获取指定时间的那一天 开始的时间
     */
    public static long getSomeDayStartTime(long synTime) {
        // Moves the instant to 00:00:00.000 of its day in GMT+08:00. getTheDayStartTime computes
        // the same value.
        Calendar currentDate = generateCalendar();
        currentDate.setTimeInMillis(synTime);
        currentDate.set(Calendar.HOUR_OF_DAY, 0);
        currentDate.set(Calendar.MINUTE, 0);
        currentDate.set(Calendar.SECOND, 0);
        currentDate.set(Calendar.MILLISECOND, 0);

        return currentDate.getTimeInMillis();
    }

    /**
     * 获取今天结束时间
     */
    public static long getTodayEndTime() {
        return getSomeDayEndTime(getSntpTime());
    }

    public static long getSomeDayEndTime(long synTime) {
        // Moves the instant to 23:59:59.999 of its GMT+08:00 day, the last millisecond before the
        // next day starts.
        Calendar currentDate = generateCalendar();
        currentDate.setTimeInMillis(synTime);
        currentDate.set(Calendar.HOUR_OF_DAY, 23);
        currentDate.set(Calendar.MINUTE, 59);
        currentDate.set(Calendar.SECOND, 59);
        currentDate.set(Calendar.MILLISECOND, 999);
        return currentDate.getTimeInMillis();
    }

    /**
     * 设置开始时间
     *
     * @param calendar .
     */
    public static void setStartTime(Calendar calendar) {
        // Works in place in the calendar's own time zone, which need not be GMT+08:00.
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
    }

    /**
     * 设置结束时间
     *
     * @param calendar .
     */
    public static void setEndTime(Calendar calendar) {
        // Changes the caller's calendar in place to the last millisecond of its current day.
        calendar.set(Calendar.HOUR_OF_DAY, 23);
        calendar.set(Calendar.MINUTE, 59);
        calendar.set(Calendar.SECOND, 59);
        calendar.set(Calendar.MILLISECOND, 999);
    }


    /**
     * 同步时间，使本地时间偏差值
     *
     * @param time 服务器秒级时间
     */
    public static void syncDate(String time) {
        // isTime lets through only non-empty all-digit strings, so the parse below can fail only
        // on a value too long for a long. On any rejection the earlier offset is kept.
        if (isTime(time)) {
            try {
                // Appending "000" turns seconds into milliseconds without arithmetic: "100"
                // becomes 100000. The stored offset is that server time minus the local clock, and
                // getTime adds it back.
                synTime = Long.parseLong(time + "000") - System.currentTimeMillis();
            } catch (NumberFormatException e) {
                //ignore
            }
        }
    }

    public static boolean isTime(String time) {
        return !TextUtils.isEmpty(time) && TextUtils.isDigitsOnly(time);
    }

    /**
     * 获取今天结束时间偏移 offset 天后的时间戳
     */
    public static long getDayByOffset(int offset) {
        // offset * ND is done in long since ND is long. Offset 1 gives the end of tomorrow,
        // because GMT+08:00 has no daylight saving and every day is exactly ND long.
        return getTodayEndTime() + offset * ND;
    }

    /**
     * 获取指定时间那天的开始 时间
     *
     * @param time
     */
    public static long getTheDayStartTime(long time) {
        Calendar currentDate = generateCalendar();
        currentDate.setTimeInMillis(time);
        currentDate.set(Calendar.HOUR_OF_DAY, 0);
        currentDate.set(Calendar.MINUTE, 0);
        currentDate.set(Calendar.SECOND, 0);
        currentDate.set(Calendar.MILLISECOND, 0);
        return currentDate.getTimeInMillis();
    }

    /**
     * 获取指定时间那天的结束 时间
     *
     * @param time
     */
    public static long getTheDayEndTime(long time) {
        Calendar currentDate = generateCalendar();
        currentDate.setTimeInMillis(time);
        currentDate.set(Calendar.HOUR_OF_DAY, 23);
        currentDate.set(Calendar.MINUTE, 59);
        currentDate.set(Calendar.SECOND, 59);
        currentDate.set(Calendar.MILLISECOND, 999);
        return currentDate.getTimeInMillis();
    }

    /**
     * 根据时间戳判断 是星期为几
     * 等于1是星期日 等于2是周一
     * 等于7是周六 Calendar.SATURDAY
     *
     * @param time
     */
    public static int getWeek(long time) {
        Calendar currentDate = generateCalendar();
        currentDate.setTimeInMillis(time);
        return currentDate.get(Calendar.DAY_OF_WEEK);
    }

    /**
     * Whole days, hours and minutes between the two instants; seconds are dropped and end before
     * start gives "0分". Start 0 and end 90,061,000 give a diff of one day plus 3,661,000 ms, so
     * one hour and one minute, shown as "1天1时1分".
     */
    public static String timeToString(long start, long end) {
        if (end < start) {
            return "0分";
        }
        long diff = end - start;

        long day = diff / ND;

        long theRest = diff % ND;

        long hour = theRest / NH;

        // The remainder within the hour is divided into whole minutes, so 59,999 ms counts as 0
        // minutes.
        long min = theRest % NH / NM;

        if (day != 0) {
            return MessageFormat.format("{0}天{1}时{2}分", day, hour, min);
        } else {
            if (hour != 0) {
                return MessageFormat.format("{0}时{1}分", hour, min);
            } else {
                return MessageFormat.format("{0}分", min);
            }
        }
    }

    public static String timeToNumberString(long start, long end) {
        if (end < start) {
            return "0分";
        }
        long diff = end - start;

        long day = diff / ND;

        long theRest = diff % ND;

        long hour = theRest / NH;

        long min = theRest % NH / NM;

        if (day != 0) {
            // Days are folded into hours, so one day, one hour and one minute give "25:01". The
            // two shorter branches yield the same text this formula would give when day is zero.
            return String.format(Locale.CHINA, "%02d:%02d", 24L * day + hour, min);
        } else {
            if (hour != 0) {
                return String.format(Locale.CHINA, "%02d:%02d", hour, min);
            } else {
                return String.format(Locale.CHINA, "00:%02d", min);
            }
        }
    }

    public static String timeFromNowToString(long endingTime) {
        // The argument is the start and the offset-adjusted now is the end, so a time in the
        // future gives "0分".
        return timeToString(endingTime, getTime());
    }

    public static String timeFromNowToNumberString(long startTime) {
        return timeToNumberString(startTime, getTime());
    }

    public static Long getTimeStampByString(String strTime, SimpleDateFormat formtter) {
        Long sweepTimeStamp = 0l;
        try {
            // Changes the caller's formatter in place, leaving it in GMT+08:00 after the call.
            formtter.setTimeZone(TimeZone.getTimeZone("GMT+08:00"));
            Date date = formtter.parse(strTime);
            sweepTimeStamp = date.getTime();
        } catch (ParseException e) {
            // Parse failures return 0, not the current time as parse does.
            return sweepTimeStamp;
        }
        return sweepTimeStamp;
    }

    /**
     * 获取今天开始时间偏移 offset 天后的时间戳
     */
    public static long getDayStartByOffset(int offset) {
        // Offset -1 gives the start of yesterday and 0 gives the start of today, both measured
        // from the synced clock.
        return getTodayStartTime() + offset * ND;
    }

    public static SimpleDateFormat generateSimpleDateFormat(String mode) {
        // A new instance on each call, so no caller shares a SimpleDateFormat with another and
        // none can disturb another's zone or pattern.
        SimpleDateFormat sdf = new SimpleDateFormat(mode, Locale.CHINA);
        sdf.setTimeZone(TimeZone.getTimeZone("GMT+08:00"));
        return sdf;
    }

    public static Calendar generateCalendar() {
        // Locale.CHINA sets locale-dependent fields such as the first day of the week, and the
        // fixed zone decides where each day starts and ends.
        Calendar cal = Calendar.getInstance(Locale.CHINA);
        cal.setTimeZone(TimeZone.getTimeZone("GMT+08:00"));
        return cal;
    }

    public static int getYearFromFromatLong(long ymdDate) {
        // Reads a number shaped like yyyyMMdd. The value is narrowed to int before the division,
        // and the result is the digits above the last four.
        return (int) ymdDate / 10000;
    }

    public static int getMonthFromFromatLong(long ymdDate) {
        // Dropping the last two digits and keeping the next two gives the month digits of a
        // yyyyMMdd-shaped number.
        return (int) (ymdDate / 100 % 100);
    }

    public static int getDayFromFromatLong(long ymdDate) {
        // The last two digits of a yyyyMMdd-shaped number are the day.
        return (int) (ymdDate % 100);
    }

    public static void init() {
        // Sets the JVM time-zone property for code that relies on the default zone. The helpers
        // here set GMT+08:00 themselves and do not depend on it.
        System.setProperty("user.timezone", "GMT+8");
    }
}
