package com.ixsalia.db.util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Date texts of labels and lists.
 */
public class DateTimeUtil {

    public static final String formatYMDHM = "yyyy-MM-dd HH:mm";
    public static final String formatYMD = "yyyy-MM-dd";

    /**
     * A time in milliseconds as text in the given pattern.
     */
    public static String stampToDate(long timeMillis, String pattern) {
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(new Date(timeMillis));
    }

    /**
     * A date as "yyyy-MM-dd".
     */
    public static String formatDate(Date date) {
        return new SimpleDateFormat(formatYMD, Locale.getDefault()).format(date);
    }
}
