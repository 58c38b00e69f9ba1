/*
 * Static helpers that turn millisecond timestamps into display strings and compute the start of
 * today and of this year. Most patterns come from the application's string resources through
 * RootApplication, so those methods need the application set up first. formatRelativeDate ties the
 * rest together: it compares a timestamp with currentDayStart and currentYearStart and picks a
 * today, yesterday, day-month or full format. Each call builds its own SimpleDateFormat, so no
 * formatter is shared between threads.
 */
package com.ixsalia.util.date;

import android.content.Context;
import android.text.format.Time;

import com.ixsalia.basic.RootApplication;
import com.ixsalia.infrastructure.R;
import com.ixsalia.util.ToastUtil;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class DateHelper {
    /**
     * 根据格式化模板对当前日期进行格式化
     *
     * @param formatStr
     *            格式化模板
     */
    public static String formatNow(String formatStr) {
        Date date = new Date();
        SimpleDateFormat myDateFormat;
        String dateStr;

        // The default locale decides month and weekday names in the output.
        myDateFormat = new SimpleDateFormat(formatStr, Locale.getDefault());
        dateStr = myDateFormat.format(date);
        return dateStr;
    }

    /**
     * 按照默认的日期时间格式格式化毫秒数字符串
     *  @param timestamp 时间
     */
    public static   String  formatTimestampDefault(String timestamp) {
        return formatTimestampString(timestamp,  RootApplication.getApplication().getResources().getString(R.string.pos_pos_SimpleDateFormat));
    }

    /**
     * Returns a pattern string rather than a formatted date: the Time class selects one
     * day-pattern resource, and any other class selects the other.
     */
    public  static   String  formatDay(Class<?> clazz) {
        if (clazz== Time.class){
            return   RootApplication.getApplication().getResources().getString(R.string.pos_pos_SimpleDFDay);
        }else {
            return  RootApplication.getApplication().getString(R.string.pos_pos_SimpleDateFormatDay);
        }
    }

    /**
     * Uses the default locale and time zone; text the pattern cannot parse yields null instead of
     * an exception.
     */
    public static Date parseDate(String time, String format) {
        Date date = null;
        try {
            SimpleDateFormat sdf = new SimpleDateFormat(format);
            date = sdf.parse(time);
        } catch (ParseException e) {
            // 解析失败时返回 null
        }
        return date;
    }

    public static String formatTime(long timestamp) {
        return formatMillis(timestamp, " HH:mm");
    }

    public static String formatDayMonth(long timestamp) {
        return formatMillis(timestamp, RootApplication.getApplication().getResources().getString(R.string.pos_pos_SimpleDateFormatDDMM));
    }

    /**
     * Example: with today starting at midnight T, a stamp of T + 9 hours gives today's label plus
     * " HH:mm", and T − 1 hour gives yesterday's label. A date earlier this year gives day-month,
     * and anything from tomorrow on, or before this year, gets the default date-time format.
     */
    public static String formatRelativeDate(String timestamp, Context context) {
        long todayTimeStart = currentDayStart();
        // One day is 86,400,000 ms, and the windows are half-open, so a stamp of exactly T belongs
        // to today, not yesterday.
        long tomorrowTimeStart = todayTimeStart + (24 * 60 * 60 * 1000);
        // A non-numeric or null string throws NumberFormatException here.
        long timestampLong = Long.valueOf(timestamp);
        long yesterdayStart = todayTimeStart - (24 * 60 * 60 * 1000);
        long yearStart = DateHelper.currentYearStart();
        if (timestampLong >= todayTimeStart && timestampLong < tomorrowTimeStart) {
            return context.getString(R.string.pos_today) + DateHelper.formatTime(timestampLong);
        }
        if (timestampLong >= tomorrowTimeStart) {
            return DateHelper.formatTimestampDefault(timestamp);
        }
        if (timestampLong >= yesterdayStart && timestampLong < todayTimeStart) {
            return context.getString(R.string.pos_yesterday) + DateHelper.formatTime(timestampLong);
        }
        if (timestampLong >= yearStart && timestampLong < yesterdayStart) {
            return DateHelper.formatDayMonth(timestampLong);
        }
        if (timestampLong < yearStart) {
            return DateHelper.formatTimestampDefault(timestamp);
        }
        //NEVER
        return null;
    }

    /**
     * 输入毫秒数、 输入格式，得到格式化的日期时间
     *
     * @param timestampLong 时间戳
     * @param format        格式
     */
    public static String formatMillis(long timestampLong, String format) {
        return new SimpleDateFormat(format).format(new Date(timestampLong));
    }

    /**
     * 根据时间戳和格式化格式把时间戳转成时间
     *
     * @param timestamp 时间戳
     * @param format    格式
     */
    public static String formatTimestamp(String timestamp, String format) {
        return formatTimestampString(timestamp, format);
    }

    /**
     * 输入毫秒数字符串、格式字符串，输出格式化的日期时间
     *
     * @param timestamp 毫秒数字符串
     * @param format    格式化规则
     */
    public static String formatTimestampString(String timestamp, String format) {
        return formatMillis(ToastUtil.parseLong(timestamp), format);
    }

    /**
     * @return 今年0点的毫秒数
     */
    public static long currentYearStart() {
        Date date = new Date();
        DateFormat yearFormat = new SimpleDateFormat("yyyy");
        long todayTimeStart = 0L;
        try {
            // Formatting to the year alone and parsing it back yields January 1 at 00:00 local
            // time; if parsing fails, the method returns 0.
            todayTimeStart = yearFormat.parse(yearFormat.format(date)).getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return todayTimeStart;
    }

    /**
     * @return 今天0点的毫秒数
     */
    public static long currentDayStart() {
        Date date = new Date();
        DateFormat dayFormat = new SimpleDateFormat("yyy-MM-dd");
        long todayTimeStart = 0L;
        try {
            // Round-tripping through a date-only pattern drops the hours, giving local midnight;
            // on a parse failure the method returns 0.
            todayTimeStart = dayFormat.parse(dayFormat.format(date)).getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return todayTimeStart;
    }

    /**
     * 判断当前的时间点在输入的时间点之前
     *
     * @param hourNow   当前的小时
     * @param minuteNow 当前的分钟
     * @param hour      输入的小时
     * @param minute    输入的分钟
     */
    public static boolean isTimeBefore(int hourNow, int minuteNow, int hour, int minute) {
        // Compares minutes since midnight: 9:30 is 570 and 10:00 is 600, so the result is true;
        // equal times give false.
        return hourNow * 60 + minuteNow < hour * 60 + minute;
    }
}
