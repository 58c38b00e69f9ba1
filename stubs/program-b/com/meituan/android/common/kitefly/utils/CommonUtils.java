// Stand-in for the log-report SDK's CommonUtils: the app version its reports carry (set by the app).
package com.meituan.android.common.kitefly.utils;

public final class CommonUtils {
    public static String APP_VERSION = "";

    private CommonUtils() {
    }
}
