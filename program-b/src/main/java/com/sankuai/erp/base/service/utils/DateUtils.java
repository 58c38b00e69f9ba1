/*
 * Formats, parses and compares times for the rest of the program in the fixed GMT+08:00 zone
 * rather than the device's zone. newFormat and newCalendar are the two factories: each call builds
 * a fresh SimpleDateFormat or Calendar pinned to GMT+08:00 with Locale.CHINA. The format,
 * day-boundary and comparison helpers go through them, so day and hour values follow GMT+08:00
 * midnights whatever the device setting. Current time comes from SyncedClock through now,
 * startOfToday, endOfToday and isSameDayAsNow. Each method first lets PatchProxy replace its body
 * through the shared quickRedirect before running its own code.
 */
package com.sankuai.erp.base.service.utils;

import com.meituan.android.time.SyncedClock;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.erp.base.platform.util.Logger;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

public final class DateUtils {
    /**
     * Passed to every PatchProxy check in this class; its content decides, per method, whether the
     * body below runs.
     */
    public static ChangeQuickRedirect quickRedirect;
    /**
     * 东 8 区，北京时间
     */
    private static Calendar calendar;

    private static long timeOffset;

    static {
        // Runs once when the class loads; if a patch takes over, the else branch is skipped and
        // calendar and timeOffset keep their defaults, null and 0.
        if (PatchProxy.isSupport(new Object[0], null, quickRedirect, true, "1a0304e3ed7e598acdbdfef90f003e20", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], null, quickRedirect, true, "1a0304e3ed7e598acdbdfef90f003e20", new Class[0], Void.TYPE);
        } else {
            calendar = newCalendar();
            timeOffset = 0;
        }

    }

    public static String formatTime(long time, String format) {
        // Each call builds a new formatter, so no SimpleDateFormat instance is shared between
        // threads; a null or invalid pattern throws from newFormat.
        return (PatchProxy.isSupport(new Object[]{new Long(time), format}, null, quickRedirect, true, "30b2cad559942e52ed77e89a913d2820", 4611686018427387904L, new Class[]{Long.TYPE, String.class}, String.class)) ? (String) PatchProxy.accessDispatch(new Object[]{new Long(time), format}, null, quickRedirect, true, "30b2cad559942e52ed77e89a913d2820", new Class[]{Long.TYPE, String.class}, String.class) : newFormat(format).format(new Date(time));
    }

    public static String formatDate(Date date, String format) {
        // Same as formatTime but takes a Date; fields print as GMT+08:00 wall-clock values even if
        // the Date was made on a device in another zone.
        return (PatchProxy.isSupport(new Object[]{date, format}, null, quickRedirect, true, "1dd6828d493be6fd497cb9c812287dd6", 4611686018427387904L, new Class[]{Date.class, String.class}, String.class)) ? (String) PatchProxy.accessDispatch(new Object[]{date, format}, null, quickRedirect, true, "1dd6828d493be6fd497cb9c812287dd6", new Class[]{Date.class, String.class}, String.class) : newFormat(format).format(date);
    }

    public static String formatMonthDayTime(long time) {
        // Example: time 0 gives 01/01 08:00:00, since the Unix epoch is 08:00 in GMT+08:00.
        return (PatchProxy.isSupport(new Object[]{new Long(time)}, null, quickRedirect, true, "4e8f8504ba442767e408b7d5b6006b24", 4611686018427387904L, new Class[]{Long.TYPE}, String.class)) ? (String) PatchProxy.accessDispatch(new Object[]{new Long(time)}, null, quickRedirect, true, "4e8f8504ba442767e408b7d5b6006b24", new Class[]{Long.TYPE}, String.class) : newFormat("MM/dd HH:mm:ss").format(new Date(time));
    }

    public static String formatMonthDayMinute(long time) {
        // Drops the seconds: 59999 prints 01/01 08:00.
        return (PatchProxy.isSupport(new Object[]{new Long(time)}, null, quickRedirect, true, "b8a5ab192618135b15b51979e2e32e9e", 4611686018427387904L, new Class[]{Long.TYPE}, String.class)) ? (String) PatchProxy.accessDispatch(new Object[]{new Long(time)}, null, quickRedirect, true, "b8a5ab192618135b15b51979e2e32e9e", new Class[]{Long.TYPE}, String.class) : newFormat("MM/dd HH:mm").format(new Date(time));
    }

    public static String formatDay(long day) {
        // The long is boxed and handed to DateFormat.format(Object), which treats a Number as
        // epoch milliseconds; day 0 prints 1970-01-01.
        return (PatchProxy.isSupport(new Object[]{new Long(day)}, null, quickRedirect, true, "3857d3935318687f1a441e697cd766b9", 4611686018427387904L, new Class[]{Long.TYPE}, String.class)) ? (String) PatchProxy.accessDispatch(new Object[]{new Long(day)}, null, quickRedirect, true, "3857d3935318687f1a441e697cd766b9", new Class[]{Long.TYPE}, String.class) : newFormat("yyyy-MM-dd").format(day);
    }

    public static String formatDateTimeMillis(long millis) {
        // Milliseconds follow a colon, not a dot: 1500 prints 1970-01-01 08:00:01:500.
        return (PatchProxy.isSupport(new Object[]{new Long(millis)}, null, quickRedirect, true, "90e764e78f0acd88c57835e61e0c4d36", 4611686018427387904L, new Class[]{Long.TYPE}, String.class)) ? (String) PatchProxy.accessDispatch(new Object[]{new Long(millis)}, null, quickRedirect, true, "90e764e78f0acd88c57835e61e0c4d36", new Class[]{Long.TYPE}, String.class) : newFormat("yyyy-MM-dd HH:mm:ss:SSS").format(millis);
    }

    public static String formatDateTime(long day) {
        // HH is the 24-hour field: 46800000, which is 13:00 UTC, prints 1970-01-01 21:00:00.
        return (PatchProxy.isSupport(new Object[]{new Long(day)}, null, quickRedirect, true, "0e99d602b628a0492893c03087952136", 4611686018427387904L, new Class[]{Long.TYPE}, String.class)) ? (String) PatchProxy.accessDispatch(new Object[]{new Long(day)}, null, quickRedirect, true, "0e99d602b628a0492893c03087952136", new Class[]{Long.TYPE}, String.class) : newFormat("yyyy-MM-dd HH:mm:ss").format(day);
    }

    public static String formatSlashDateTime(long millis) {
        // Slash-separated form of formatDateTime; 0 prints 1970/01/01 08:00:00.
        return (PatchProxy.isSupport(new Object[]{new Long(millis)}, null, quickRedirect, true, "be098b6959b5d571c8d29e4fadf525fc", 4611686018427387904L, new Class[]{Long.TYPE}, String.class)) ? (String) PatchProxy.accessDispatch(new Object[]{new Long(millis)}, null, quickRedirect, true, "be098b6959b5d571c8d29e4fadf525fc", new Class[]{Long.TYPE}, String.class) : newFormat("yyyy/MM/dd HH:mm:ss").format(millis);
    }

    public static String formatCompactDate(long day) {
        // Eight digits with no separators: 0 prints 19700101, and such strings sort in date order.
        return (PatchProxy.isSupport(new Object[]{new Long(day)}, null, quickRedirect, true, "0863a4313fcd5c8778adb6d604aea33a", 4611686018427387904L, new Class[]{Long.TYPE}, String.class)) ? (String) PatchProxy.accessDispatch(new Object[]{new Long(day)}, null, quickRedirect, true, "0863a4313fcd5c8778adb6d604aea33a", new Class[]{Long.TYPE}, String.class) : newFormat("yyyyMMdd").format(day);
    }

    public static String formatYear(long millis) {
        return (PatchProxy.isSupport(new Object[]{new Long(millis)}, null, quickRedirect, true, "9d96d20f9fe39ccbf44af830938540e4", 4611686018427387904L, new Class[]{Long.TYPE}, String.class)) ? (String) PatchProxy.accessDispatch(new Object[]{new Long(millis)}, null, quickRedirect, true, "9d96d20f9fe39ccbf44af830938540e4", new Class[]{Long.TYPE}, String.class) : newFormat("yyyy").format(millis);
    }

    public static String formatMonth(long millis) {
        // MM is zero padded, so January prints 01.
        return (PatchProxy.isSupport(new Object[]{new Long(millis)}, null, quickRedirect, true, "7cdaf55b8c103818f664611b00458d03", 4611686018427387904L, new Class[]{Long.TYPE}, String.class)) ? (String) PatchProxy.accessDispatch(new Object[]{new Long(millis)}, null, quickRedirect, true, "7cdaf55b8c103818f664611b00458d03", new Class[]{Long.TYPE}, String.class) : newFormat("MM").format(millis);
    }

    public static String formatDayOfMonth(long millis) {
        // dd is zero padded, so the 5th prints 05.
        return (PatchProxy.isSupport(new Object[]{new Long(millis)}, null, quickRedirect, true, "1fb992c0ea3ded778ea41100e6255d25", 4611686018427387904L, new Class[]{Long.TYPE}, String.class)) ? (String) PatchProxy.accessDispatch(new Object[]{new Long(millis)}, null, quickRedirect, true, "1fb992c0ea3ded778ea41100e6255d25", new Class[]{Long.TYPE}, String.class) : newFormat("dd").format(millis);
    }

    public static String formatHourMinute(long millis) {
        // Hours and minutes in GMT+08:00 on a 24-hour clock: 0 prints 08:00.
        return (PatchProxy.isSupport(new Object[]{new Long(millis)}, null, quickRedirect, true, "7d5a74ba890491c327143d68f4d3385a", 4611686018427387904L, new Class[]{Long.TYPE}, String.class)) ? (String) PatchProxy.accessDispatch(new Object[]{new Long(millis)}, null, quickRedirect, true, "7d5a74ba890491c327143d68f4d3385a", new Class[]{Long.TYPE}, String.class) : newFormat("HH:mm").format(millis);
    }

    public static boolean isSameDayAsNow(long millis) {
        // Reads the current time from SyncedClock instead of System.currentTimeMillis, then
        // compares calendar days in GMT+08:00.
        return PatchProxy.isSupport(new Object[]{new Long(millis)}, null, quickRedirect, true, "a3c5c5d8e6421d336093752c36ce04bc", 4611686018427387904L, new Class[]{Long.TYPE}, Boolean.TYPE) ? ((Boolean) PatchProxy.accessDispatch(new Object[]{new Long(millis)}, null, quickRedirect, true, "a3c5c5d8e6421d336093752c36ce04bc", new Class[]{Long.TYPE}, Boolean.TYPE)).booleanValue() : isSameDayMillis(SyncedClock.currentTimeMillis(), millis);
    }

    public static boolean isSameDay(Date date1, Date date2) {
        if (PatchProxy.isSupport(new Object[]{date1, date2}, null, quickRedirect, true, "52e39397adc5ded1a9cc5ecc784a9826", 4611686018427387904L, new Class[]{Date.class, Date.class}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{date1, date2}, null, quickRedirect, true, "52e39397adc5ded1a9cc5ecc784a9826", new Class[]{Date.class, Date.class}, Boolean.TYPE)).booleanValue();
        }
        // Both calendars are pinned to GMT+08:00, so the day split falls at that zone's midnight:
        // 57599999 and 57600000 ms are one millisecond apart yet give false, the first being
        // 23:59:59.999 on 1 January and the second 00:00 on 2 January.
        Calendar cal1 = newCalendar();
        // Calendar.setTime reads date1.getTime(), so a null argument throws NullPointerException
        // here.
        cal1.setTime(date1);

        Calendar cal2 = newCalendar();
        cal2.setTime(date2);
        // Year, month and day of month must all match; month and day alone would equate the same
        // date in different years.
        return cal1.get(Calendar.YEAR) == cal2.get(Calendar.YEAR)
                && cal1.get(Calendar.MONTH) == cal2.get(Calendar.MONTH)
                && cal1.get(Calendar.DAY_OF_MONTH) == cal2.get(Calendar.DAY_OF_MONTH);
    }

    public static boolean isSameDayMillis(long time1, long time2) {
        // Wraps both millisecond values in Date and defers to isSameDay, so the same GMT+08:00 day
        // rule applies.
        return PatchProxy.isSupport(new Object[]{new Long(time1), new Long(time2)}, null, quickRedirect, true, "9e4d6b81a649e4707dd1d02b4a64b5bd", 4611686018427387904L, new Class[]{Long.TYPE, Long.TYPE}, Boolean.TYPE) ? ((Boolean) PatchProxy.accessDispatch(new Object[]{new Long(time1), new Long(time2)}, null, quickRedirect, true, "9e4d6b81a649e4707dd1d02b4a64b5bd", new Class[]{Long.TYPE, Long.TYPE}, Boolean.TYPE)).booleanValue() : isSameDay(new Date(time1), new Date(time2));
    }

    public static boolean isSameSecond(long time1, long time2) {
        // Integer division drops the milliseconds: 1000 and 1999 both become 1 and match, while
        // 999 and 1000 become 0 and 1 and do not. No zone is involved.
        return PatchProxy.isSupport(new Object[]{new Long(time1), new Long(time2)}, null, quickRedirect, true, "f24330fbf981672dde705e72ff5d49f0", 4611686018427387904L, new Class[]{Long.TYPE, Long.TYPE}, Boolean.TYPE) ? ((Boolean) PatchProxy.accessDispatch(new Object[]{new Long(time1), new Long(time2)}, null, quickRedirect, true, "f24330fbf981672dde705e72ff5d49f0", new Class[]{Long.TYPE, Long.TYPE}, Boolean.TYPE)).booleanValue() : time1 / 1000 == time2 / 1000;
    }

    public static Date parseDate(String source, String format) {
        if (PatchProxy.isSupport(new Object[]{source, format}, null, quickRedirect, true, "c1d69d7d27f6be97eddace857ce968e8", 4611686018427387904L, new Class[]{String.class, String.class}, Date.class)) {
            return (Date) PatchProxy.accessDispatch(new Object[]{source, format}, null, quickRedirect, true, "c1d69d7d27f6be97eddace857ce968e8", new Class[]{String.class, String.class}, Date.class);
        } else {
            // The pattern is applied in GMT+08:00, so text without a zone is read as that zone's
            // local time.
            SimpleDateFormat simpleDateFormat = newFormat(format);
            try {
                // SimpleDateFormat is lenient by default, so with yyyy-MM-dd the text 2020-13-01
                // rolls over to 2021-01-01 instead of failing, and text left after a complete
                // match is ignored.
                return simpleDateFormat.parse(source);
            } catch (ParseException e) {
                Logger.logError("转化异常", e);
                // On a parse failure the caller gets the current moment from new Date(), which
                // reads the system clock, not SyncedClock.
                return new Date();
            }
        }
    }

    public static long parseTimeMillis(String source, String pattern) {
        // Inherits parseDate's failure rule, so unparseable text yields the current time in
        // milliseconds rather than an error.
        return PatchProxy.isSupport(new Object[]{source, pattern}, null, quickRedirect, true, "63c380d1bec6c6f5909a0925482e59b3", 4611686018427387904L, new Class[]{String.class, String.class}, Long.TYPE) ? ((Long) PatchProxy.accessDispatch(new Object[]{source, pattern}, null, quickRedirect, true, "63c380d1bec6c6f5909a0925482e59b3", new Class[]{String.class, String.class}, Long.TYPE)).longValue() : parseDate(source, pattern).getTime();
    }

    public static long now() {
        // Source of the current time for timeDaysAgo; other helpers here call SyncedClock
        // directly.
        return PatchProxy.isSupport(new Object[0], null, quickRedirect, true, "1908de4dd67b371f7ef58bcd91e17ec0", 4611686018427387904L, new Class[0], Long.TYPE) ? ((Long) PatchProxy.accessDispatch(new Object[0], null, quickRedirect, true, "1908de4dd67b371f7ef58bcd91e17ec0", new Class[0], Long.TYPE)).longValue() : SyncedClock.currentTimeMillis();
    }

    public static long timeDaysAgo(long days) {
        // Subtracts whole 24-hour blocks, with days as a long so the product stays in long
        // arithmetic: days = 2 gives now() minus 172800000.
        return PatchProxy.isSupport(new Object[]{new Long(days)}, null, quickRedirect, true, "c450149d51bdf14965987e921365f0f3", 4611686018427387904L, new Class[]{Long.TYPE}, Long.TYPE) ? ((Long) PatchProxy.accessDispatch(new Object[]{new Long(days)}, null, quickRedirect, true, "c450149d51bdf14965987e921365f0f3", new Class[]{Long.TYPE}, Long.TYPE)).longValue() : now() - days * 1000 * 60 * 60 * 24;
    }

    public static long startOfToday() {
        return PatchProxy.isSupport(new Object[0], null, quickRedirect, true, "cd2d7becf8f265d574a0573a8955e6e4", 4611686018427387904L, new Class[0], Long.TYPE) ? ((Long) PatchProxy.accessDispatch(new Object[0], null, quickRedirect, true, "cd2d7becf8f265d574a0573a8955e6e4", new Class[0], Long.TYPE)).longValue() : startOfDay(SyncedClock.currentTimeMillis());
    }

    public static long startOfDay(long day) {
        if (PatchProxy.isSupport(new Object[]{new Long(day)}, null, quickRedirect, true, "81affab9ffefe93c19a9c85df316695d", 4611686018427387904L, new Class[]{Long.TYPE}, Long.TYPE)) {
            return ((Long) PatchProxy.accessDispatch(new Object[]{new Long(day)}, null, quickRedirect, true, "81affab9ffefe93c19a9c85df316695d", new Class[]{Long.TYPE}, Long.TYPE)).longValue();
        }
        // Zeroes the four time fields in GMT+08:00: 0 ms, which is 08:00 on 1 January there,
        // becomes -28800000, that day's GMT+08:00 midnight.
        Calendar dayCalendar = newCalendar();
        dayCalendar.setTimeInMillis(day);
        dayCalendar.set(Calendar.HOUR_OF_DAY, 0);
        dayCalendar.set(Calendar.MINUTE, 0);
        dayCalendar.set(Calendar.SECOND, 0);
        dayCalendar.set(Calendar.MILLISECOND, 0);
        return dayCalendar.getTimeInMillis();
    }

    public static long endOfToday() {
        return PatchProxy.isSupport(new Object[0], null, quickRedirect, true, "652cc3db6f0c745bc246e314ca31a6c1", 4611686018427387904L, new Class[0], Long.TYPE) ? ((Long) PatchProxy.accessDispatch(new Object[0], null, quickRedirect, true, "652cc3db6f0c745bc246e314ca31a6c1", new Class[0], Long.TYPE)).longValue() : endOfDay(SyncedClock.currentTimeMillis());
    }

    public static long endOfDay(long day) {
        if (PatchProxy.isSupport(new Object[]{new Long(day)}, null, quickRedirect, true, "18d3d8105eb5b9f9122f682caa6897c9", 4611686018427387904L, new Class[]{Long.TYPE}, Long.TYPE)) {
            return ((Long) PatchProxy.accessDispatch(new Object[]{new Long(day)}, null, quickRedirect, true, "18d3d8105eb5b9f9122f682caa6897c9", new Class[]{Long.TYPE}, Long.TYPE)).longValue();
        }
        // Sets the last millisecond of the GMT+08:00 day: 0 becomes 57599999, one millisecond
        // before the next midnight there.
        Calendar dayCalendar = newCalendar();
        dayCalendar.setTimeInMillis(day);
        dayCalendar.set(Calendar.HOUR_OF_DAY, 23);
        dayCalendar.set(Calendar.MINUTE, 59);
        dayCalendar.set(Calendar.SECOND, 59);
        dayCalendar.set(Calendar.MILLISECOND, 999);
        return dayCalendar.getTimeInMillis();
    }

    public static long dayStart(long day) {
        if (PatchProxy.isSupport(new Object[]{new Long(day)}, null, quickRedirect, true, "91593e575a50aca9b3ee070470d9df8d", 4611686018427387904L, new Class[]{Long.TYPE}, Long.TYPE)) {
            return ((Long) PatchProxy.accessDispatch(new Object[]{new Long(day)}, null, quickRedirect, true, "91593e575a50aca9b3ee070470d9df8d", new Class[]{Long.TYPE}, Long.TYPE)).longValue();
        }
        // Same steps as startOfDay, so the two return the same value unless either is patched.
        Calendar dayCalendar = newCalendar();
        dayCalendar.setTimeInMillis(day);
        dayCalendar.set(Calendar.HOUR_OF_DAY, 0);
        dayCalendar.set(Calendar.MINUTE, 0);
        dayCalendar.set(Calendar.SECOND, 0);
        dayCalendar.set(Calendar.MILLISECOND, 0);
        return dayCalendar.getTimeInMillis();
    }

    public static long dayEnd(long day) {
        if (PatchProxy.isSupport(new Object[]{new Long(day)}, null, quickRedirect, true, "9afd258e322b8076f8aa8d994955e9bc", 4611686018427387904L, new Class[]{Long.TYPE}, Long.TYPE)) {
            return ((Long) PatchProxy.accessDispatch(new Object[]{new Long(day)}, null, quickRedirect, true, "9afd258e322b8076f8aa8d994955e9bc", new Class[]{Long.TYPE}, Long.TYPE)).longValue();
        }
        // Same steps as endOfDay, so the two return the same value unless either is patched.
        Calendar dayCalendar = newCalendar();
        dayCalendar.setTimeInMillis(day);
        dayCalendar.set(Calendar.HOUR_OF_DAY, 23);
        dayCalendar.set(Calendar.MINUTE, 59);
        dayCalendar.set(Calendar.SECOND, 59);
        dayCalendar.set(Calendar.MILLISECOND, 999);
        return dayCalendar.getTimeInMillis();
    }

    public static int dayOfWeek(long day) {
        if (PatchProxy.isSupport(new Object[]{new Long(day)}, null, quickRedirect, true, "d86d9aa149d31155bcdb2d8b076c12f1", 4611686018427387904L, new Class[]{Long.TYPE}, Integer.TYPE)) {
            return ((Integer) PatchProxy.accessDispatch(new Object[]{new Long(day)}, null, quickRedirect, true, "d86d9aa149d31155bcdb2d8b076c12f1", new Class[]{Long.TYPE}, Integer.TYPE)).intValue();
        }
        Calendar dayCalendar = newCalendar();
        dayCalendar.setTimeInMillis(day);
        // Calendar numbers days from SUNDAY = 1 to SATURDAY = 7; 0 ms falls on a Thursday in
        // GMT+08:00, so it returns 5.
        return dayCalendar.get(Calendar.DAY_OF_WEEK);
    }

    public static Long parseTimestamp(String timeStr, SimpleDateFormat sdf) {
        if (PatchProxy.isSupport(new Object[]{timeStr, sdf}, null, quickRedirect, true, "371b9baab2474d70a1ed12d4978eb726", 4611686018427387904L, new Class[]{String.class, SimpleDateFormat.class}, Long.class)) {
            return (Long) PatchProxy.accessDispatch(new Object[]{timeStr, sdf}, null, quickRedirect, true, "371b9baab2474d70a1ed12d4978eb726", new Class[]{String.class, SimpleDateFormat.class}, Long.class);
        } else {
            Date date;
            long millis = 0;
            try {
                // Sets the zone on the caller's formatter, so the change stays on that object
                // after this call returns.
                sdf.setTimeZone(TimeZone.getTimeZone("GMT+08:00"));
                date = sdf.parse(timeStr);
                millis = date.getTime();
            } catch (ParseException e) {
                // Only ParseException is caught; it is logged without the exception object and
                // millis stays 0, so a failed parse returns 0 rather than null.
                Logger.logError("转化时间戳错误 DateUtils : getTimeStampByString()");
            }
            return millis;
        }
    }

    /**
     * 获取几天后的时间戳，
     *
     * @param pos day is minus then get the before days time else get the after days time
     * @return dayStartTime
     */
    public static long dateAfterDays(int pos) {
        if (PatchProxy.isSupport(new Object[]{new Integer(pos)}, null, quickRedirect, true, "ec349d33574d92d2c7c32b38516a36f5", 4611686018427387904L, new Class[]{Integer.TYPE}, Long.TYPE)) {
            return ((Long) PatchProxy.accessDispatch(new Object[]{new Integer(pos)}, null, quickRedirect, true, "ec349d33574d92d2c7c32b38516a36f5", new Class[]{Integer.TYPE}, Long.TYPE)).longValue();
        }
        // Logs today's GMT+08:00 bounds; the returned value is computed separately below.
        Logger.logDebug("DateUtils", "getDayByOffset: " + DateUtils.startOfToday() + " endTime: " + DateUtils.endOfToday());
        long afterTime = DateUtils.startOfToday();
        // 86400000L is one day in milliseconds, and its L widens pos to long before the multiply;
        // GMT+08:00 has no daylight saving, so pos = -1 lands exactly on yesterday's midnight.
        return afterTime + pos * 86400000L;
    }


    public static SimpleDateFormat newFormat(String format) {
        if (PatchProxy.isSupport(new Object[]{format}, null, quickRedirect, true, "ddbd2caefff52d8e3dab20c2939754f5", 4611686018427387904L, new Class[]{String.class}, SimpleDateFormat.class)) {
            return (SimpleDateFormat) PatchProxy.accessDispatch(new Object[]{format}, null, quickRedirect, true, "ddbd2caefff52d8e3dab20c2939754f5", new Class[]{String.class}, SimpleDateFormat.class);
        } else {
            // Locale.CHINA governs locale text such as month and weekday names; a null pattern
            // throws NullPointerException and an invalid one IllegalArgumentException.
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat(format, Locale.CHINA);
            // Without this the formatter would use the device's default zone.
            simpleDateFormat.setTimeZone(TimeZone.getTimeZone("GMT+08:00"));
            return simpleDateFormat;
        }
    }

    public static Calendar newCalendar() {
        if (PatchProxy.isSupport(new Object[0], null, quickRedirect, true, "d3ccf44f4c23ed7fe3344846edee7ca1", 4611686018427387904L, new Class[0], Calendar.class)) {
            return (Calendar) PatchProxy.accessDispatch(new Object[0], null, quickRedirect, true, "d3ccf44f4c23ed7fe3344846edee7ca1", new Class[0], Calendar.class);
        } else {
            // Locale.CHINA sets week rules such as the first day of the week; the zone is then
            // overridden to GMT+08:00 so field reads match newFormat.
            Calendar result = Calendar.getInstance(Locale.CHINA);
            result.setTimeZone(TimeZone.getTimeZone("GMT+08:00"));
            return result;
        }
    }

    /**
     * Sets the system property and the runtime default zone. The helpers in this class do not
     * read either, because they set GMT+08:00 explicitly.
     */
    public static void setDefaultTimeZone() {
        if (PatchProxy.isSupport(new Object[0], null, quickRedirect, true, "8ddb6ba00ed0f6f368fbbeb4066e10c5", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], null, quickRedirect, true, "8ddb6ba00ed0f6f368fbbeb4066e10c5", new Class[0], Void.TYPE);
        } else {
            System.setProperty("user.timezone", "GMT+8");
            // TimeZone.setDefault changes the zone for the whole process, affecting any Calendar,
            // Date.toString or formatter elsewhere that relies on the default; GMT+8 and GMT+08:00
            // name the same fixed offset.
            TimeZone.setDefault(TimeZone.getTimeZone("GMT+8"));
        }
    }
}
