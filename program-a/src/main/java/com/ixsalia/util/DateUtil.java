package com.ixsalia.util;

import android.content.Context;
import android.text.format.Time;
import android.util.Pair;

import com.ixsalia.basic.RootApplication;
import com.ixsalia.infrastructure.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class DateUtil {

    /** Full date and time, as the promotion times come from the server. */
    public static final String DATE_TIME_FORMAT = "yyyy-MM-dd HH:mm:ss";
    /** Expiry times. */
    public static final String EXPIRE_FORMAT = "yyyy-MM-dd HH:mm:ss";
    /** The day alone. */
    public static final String SIMPLE_FORMAT = "yyyy-MM-dd";
    /** The time of day of weekly or monthly periods. */
    public static final String PERIOD_FORMAT = "HH:mm:ss";

    /**
     * Parses text in one pattern and formats it in another; gives the formatted text and the
     * parsed time in milliseconds.
     */
    public static Pair<String, Long> parseAndFormat(String text, String fromPattern, String toPattern) throws ParseException {
        Date date = new SimpleDateFormat(fromPattern, Locale.getDefault()).parse(text);
        return new Pair<>(new SimpleDateFormat(toPattern, Locale.getDefault()).format(date), date.getTime());
    }

    /** The time the given number of years from now, in milliseconds. */
    public static long millisYearsLater(int years) {
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.YEAR, years);
        return calendar.getTimeInMillis();
    }

    /** The time the given number of years from now, in the pattern. */
    public static String formatYearsLater(String pattern, int years) {
        return formatMillis(millisYearsLater(years), pattern);
    }

    /** A time stamp given as text, in the pattern. */
    public static String formatMillis(String timeMills, String pattern) {
        return formatTimestamp(timeMills, pattern);
    }

    /**
     * Format time in given pattern
     * 
     * @param sdfString
     *            :SimpleDateFormat pattern string,can not be null or empty
     * @return formatted current time
     */
    public static String formatNow(String sdfString) {
        Date date = new Date();
        // Uses the device's default locale, so names of months and days follow the system
        // language.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(sdfString, Locale
                .getDefault());
        return simpleDateFormat.format(date);
    }

    /**
     * <p>get formatted string that can illustrate the difference between the given timeStamp and now</p>
     *
     * @param time
     *            :String TimeStamp
     * @return String
     */
	public static String formatTimeAgo(String time) {
		final StringBuffer string = new StringBuffer();
		// A non-numeric time throws NumberFormatException. A future time gives a negative
		// difference and yields "刚刚".
		final long paramsTime = Long.parseLong(time);
		final long nowTime = System.currentTimeMillis();

		// 相差秒数
		final long differTime = nowTime - paramsTime;
		final long differSecond = (long) Math.ceil(differTime / 1000);
		// 相差分钟
		final long differMinute = (long) Math.ceil((differTime / 60) / 1000f);
		// 相差小时
		final long differHour = (long) Math.floor((differTime / 60 / 60) / 1000f);
		// 相差天
		final long differDay = (long) Math.floor(differTime / 24 / 60 / 60 / 1000f);

		// Each "x - 1 > 0" requires more than one of that unit before it is used.
		if (differDay - 1 > 0) {
			string.append(differDay + "天");
		} else if (differHour - 1 > 0) {
			if(differHour>=24){
				string.append("1天");
			}else{
				string.append(differHour + "小时");
			}
		} else if (differMinute - 1 > 0) {
			if(differMinute==60){
				string.append("1小时");
			}else{
				string.append(differMinute + "分钟");
			}
		} else if (differSecond - 1 > 0) {
			if(differSecond==60){
				string.append("1分钟");
			}else{
				string.append(differSecond + "秒");
			}
		} else {
			string.append("刚刚");
		}
		
		// "刚刚" stands alone; every other result gets the "前" suffix.
		if(!string.toString().equals("刚刚")){
			string.append("前");
		}

		return string.toString();
	}

    /**
     * <p>Formats a time stamp with the default date pattern from resources</p>
     *
     * @param time              time milliseconds stamp which is a String
     * @return formatted time string
     */
    public static String formatTimestampDefault(String time) {
        String pattern = RootApplication.getApplication().getResources()
                .getString(R.string.pos_pos_SimpleDateFormat);
        return formatTimestamp(time, pattern);
    }

    /**
     * 根据开始时间的class获取对应分类的格式化字符串
     * @param clazz
     * @return
     */
    public static String getDayPattern(Class<?> clazz){
        // Starts of type Time use the SimpleDFDay pattern; every other class uses
        // SimpleDateFormatDay.
        if (clazz == Time.class) {
            return RootApplication.getApplication().getResources().getString(R.string.pos_pos_SimpleDFDay);
        }else {
            return RootApplication.getApplication().getString(R.string.pos_pos_SimpleDateFormatDay);
        }
    }

    /**
     * 获得两个日期之间的间隔月份数
     */
    public static int monthsBetween(String first, String last, String pattern) {

        int result = 0;
        SimpleDateFormat sdf=new SimpleDateFormat(pattern);
        Date firstDate = null;
        try {
            firstDate = sdf.parse(first);
        } catch (ParseException e) {
            e.printStackTrace();
            return result;
        }
        Date lastDate = null;
        try {
            lastDate = sdf.parse(last);
        } catch (ParseException e) {
            e.printStackTrace();
            return result;
        }
        int yearFirst = firstDate.getYear();
        int yearLast = lastDate.getYear();
        int monthFirst = lastDate.getMonth();
        int monthLast = lastDate.getMonth();
        int dayFirst = firstDate.getDate();
        int dayLast = lastDate.getDate();

        // Gives 0 unless first is strictly earlier. Both strings must parse with pattern.
        if (firstDate.getTime() < lastDate.getTime()) {
            result = (yearLast - yearFirst) * 12
                    + (lastDate.getMonth() - firstDate.getMonth());
            // A partial month is not counted. For example, day 31 to day 15 of the next month
            // gives 1 - 1 = 0.
            if (dayLast < dayFirst) {
                result--;
            }
        }

        return result;
    }

    /**
     * 获取给定日期加减count个月后所在月份第一天的时间（毫秒），出错时返回-1
     */
    public static long getMonthStart(Date date, String pattern, int count){
        long timeMills = -1;
        Calendar start;
        try {
            start = Calendar.getInstance();
            start.setTime(date);
            start.add(Calendar.MONTH, count);
            // Only the day is changed; the hour, minute, second and millisecond of date are kept.
            // pattern is not used.
            start.set(Calendar.DAY_OF_MONTH, 1); // 设置为第一天
            Date date1 = start.getTime();
            timeMills = date1.getTime();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return timeMills;
    }

    /**
     * 解析日期字符串，获取加减特定月份后所在月份第一天的时间，出错时返回-1
     */
    public static long getMonthStartFromString(String datetime, String pattern, int count){
        long timeMills = -1;
        SimpleDateFormat sdf;
        try {
            sdf = new SimpleDateFormat(pattern);
            Date date = sdf.parse(datetime);
            timeMills = getMonthStart(date, pattern, count);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        return timeMills;
    }


    /**
     * formatting a timestamp with the pattern such as "yyyyMMdd HH:mm:ss"
     *
     * @param time
     *            String
     * @param pattern
     *            String SimpleDateFormat pattern
     * @return formatted time
     */
    public static String formatTimestampWithPattern(String time, String pattern) {
        return formatTimestamp(time, pattern);
    }

    /**
     * <p>formatting a timeMills stamp with the pattern. </p>
     *
     * @param time
     *            time stamp String
     * @param pattern
     * @return String formatted time
     */
    public static String formatTimestamp(String time, String pattern){
        return formatMillis(StringUtils.parseLong(time), pattern);
    }

    public static long getYearStart(){
        Date date = new Date();
        // Formatting to the year alone and parsing it back drops every smaller field. This yields
        // midnight on January 1 in the default time zone, or 0 on failure.
        SimpleDateFormat simpleDateFormat=new SimpleDateFormat("yyyy");
        String yearDateFormat = simpleDateFormat.format(date);
        long timeMills = 0;
        try {
            date = simpleDateFormat.parse(yearDateFormat);
            timeMills = date.getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return timeMills;
    }

    public static long getTodayStart() {
        Date date=new Date();  //当前日期
        // Same round trip at day precision: this yields local midnight today.
        SimpleDateFormat sdf1 = new SimpleDateFormat("yyy-MM-dd");
        String  startTime=sdf1.format(date);
        Date start = null;
        long timeMills = 0;
        try {
            start = sdf1.parse(startTime);
            timeMills = start.getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return timeMills;
    }

    /**
     * The current month as its number, "1" for January to "12" for December.
     */
    public static String getCurrentMonth() {
        return String.valueOf(Calendar.getInstance().get(Calendar.MONTH) + 1);
    }

    /**
     * Today's day of the month as its number, "1" to "31".
     */
    public static String getDayOfMonthString() {
        return String.valueOf(Calendar.getInstance().get(Calendar.DAY_OF_MONTH));
    }

    /**
     * Today's day of the week, Monday = 1 to Sunday = 7.
     */
    public static int getDayOfWeek() {
        int week = Calendar.getInstance().get(Calendar.DAY_OF_WEEK);
        return week == Calendar.SUNDAY ? 7 : week - 1;
    }

    public static String formatDate(long timeMills) {
        String pattern = RootApplication.getApplication().getResources()
                .getString(R.string.pos_pos_SimpleDateFormat);
        return formatMillis(timeMills, pattern);
    }

    public static String formatTime(long timeMills) {
        // The leading space lets callers append this directly after the today/yesterday label.
        String pattern = " HH:mm";
        return formatMillis(timeMills, pattern);
    }

    public static String formatDayMonth(long timeMills) {
        String pattern = RootApplication.getApplication().getResources()
                .getString(R.string.pos_pos_SimpleDateFormatDDMM);
        return formatMillis(timeMills, pattern);
    }

    public static String formatRelativeDay(final String time, Context context) {
        final long today = DateUtil.getTodayStart();
        // 86400000 ms is 24 * 60 * 60 * 1000, one day.
        final long tomorrowStart = today + 86400000;
        final long timeStamp = Long.valueOf(time);
        final long yesterdayStart = today - 86400000;
        final long yearStart = DateUtil.getYearStart();
        if (timeStamp >= today && timeStamp < tomorrowStart) {
            return context.getString(R.string.pos_today) + formatTime(timeStamp);
        } else if (timeStamp >= tomorrowStart) {
            return formatTimestampDefault(time);
        } else if (timeStamp >= yesterdayStart && timeStamp < today) {
            return context.getString(R.string.pos_yesterday) + formatTime(timeStamp);
        } else if (timeStamp >= yearStart && timeStamp < yesterdayStart) {
            return formatDayMonth(timeStamp);
        } else if (timeStamp < yearStart) {
            return formatTimestampDefault(time);
        }

        return null;
    }

    /**
     * formatting a timeStamp with a pattern
     *
     * @param timeMills
     * @param pattern String pattern
     * @return String formatted time
     */
    public static String formatMillis(long timeMills, String pattern){
        SimpleDateFormat simpleFormat = new SimpleDateFormat(pattern);
        return simpleFormat.format(new Date(timeMills));
    }


    /**
     * 根据时间转millisecond
     */
    public static long toMillis(int Year, int Month, int Day, int Hour, int Minute, int Second){
        Calendar ca = Calendar.getInstance();
        // Month is zero-based, as in Calendar. Milliseconds are not reset, so the current
        // instant's milliseconds carry over.
        ca.set(Year, Month, Day, Hour, Minute, Second);
        return ca.getTimeInMillis();
    }

    public static boolean isTimeBefore(int h1, int m1, int h2, int m2) {
        // Compares minutes since midnight, e.g. 9:30 gives 570 and 10:00 gives 600. Equal times
        // give false.
        return (h1 * 60 + m1) < (h2 * 60 + m2);
    }

    /**
     * Whether time lies between start and end, both ends included.
     */
    public static boolean isInRange(Date time, Date start, Date end) {
        return !time.before(start) && !time.after(end);
    }

    /**
     * The current time in milliseconds.
     */
    public static long now() {
        return System.currentTimeMillis();
    }

    /**
     * The current time as "yyyy-MM-dd HH:mm:ss.SSS", for log lines.
     */
    public static String getCurrentTimeString() {
        return formatMillis(now(), "yyyy-MM-dd HH:mm:ss.SSS");
    }

    /**
     * The current time as "yyyy-MM-dd HH:mm:ss".
     */
    public static String getCurrentTime() {
        return formatMillis(now(), "yyyy-MM-dd HH:mm:ss");
    }

    /**
     * The time between two instants in milliseconds, written as seconds, e.g. "1.250s".
     */
    public static String formatElapsed(long start, long end) {
        return String.format(Locale.US, "%.3fs", (end - start) / 1000.0);
    }

    /**
     * Days from start to end (negative when end is earlier); with round, whole days rounded up,
     * otherwise the exact fraction.
     */
    public static double daysBetween(long start, long end, boolean round) {
        double days = (end - start) / (24 * 60 * 60 * 1000.0);
        return round ? Math.ceil(days) : days;
    }

}
