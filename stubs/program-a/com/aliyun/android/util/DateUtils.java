// Stand-in for the old Aliyun OSS Android SDK (com.aliyun.android, not served by any registry;
// the served com.aliyun.dpa:oss-android-sdk has another API): HTTP dates (RFC 1123, GMT) and an
// empty-text check.
package com.aliyun.android.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

public final class DateUtils {

    private DateUtils() {
    }

    private static SimpleDateFormat httpFormat() {
        SimpleDateFormat format = new SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss 'GMT'", Locale.US);
        format.setTimeZone(TimeZone.getTimeZone("GMT"));
        return format;
    }

    public static boolean isEmpty(String s) {
        return s == null || s.length() == 0;
    }

    public static String currentHttpDate() {
        return httpFormat().format(new Date());
    }

    /** The date as an HTTP date, or null for no date. */
    public static String formatDate(Date date) {
        return date == null ? null : httpFormat().format(date);
    }

    public static Date parseHttpDate(String text) throws ParseException {
        return httpFormat().parse(text);
    }
}
