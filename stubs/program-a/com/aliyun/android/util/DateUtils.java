// Stand-in for the old Aliyun OSS Android SDK (com.aliyun.android, not served by any registry;
// the served com.aliyun.dpa:oss-android-sdk has another API): HTTP dates (RFC 1123, GMT), an
// empty-text check, and the network time: the Date header of the OSS endpoint that the request
// classes are set to (BaseOssRequest.ossEndpoint).
package com.aliyun.android.util;

import java.io.IOException;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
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

    /** The time of the OSS server (from its Date header) in milliseconds, or null when it can't be had. */
    public static Long getNetworkTime() {
        String endpoint = ossEndpoint();
        if (isEmpty(endpoint)) {
            return null;
        }
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(endpoint).openConnection();
            connection.setRequestMethod("HEAD");
            connection.setConnectTimeout(10000);
            connection.setReadTimeout(10000);
            connection.connect();
            long date = connection.getDate();
            return date > 0 ? date : null;
        } catch (IOException | RuntimeException e) {
            return null;
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    /** The network time in milliseconds; the device time when the network time can't be had. */
    public static long getNetworkTimeMillis() {
        Long time = getNetworkTime();
        return time != null ? time : System.currentTimeMillis();
    }

    /** The endpoint the request classes use; looked up by name, as they may be absent. */
    private static String ossEndpoint() {
        try {
            Field field = Class.forName("com.aliyun.android.oss.request.BaseOssRequest").getField("ossEndpoint");
            Object value = field.get(null);
            return value == null ? null : value.toString();
        } catch (ReflectiveOperationException | LinkageError e) {
            return null;
        }
    }
}
