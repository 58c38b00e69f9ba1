package com.ixsalia.message.util;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Formats a millisecond timestamp with the given SimpleDateFormat pattern.
 */
public class DateFormatter {

    public static String formatDate(long time, String pattern) {
        return new SimpleDateFormat(pattern).format(new Date(time));
    }
}
