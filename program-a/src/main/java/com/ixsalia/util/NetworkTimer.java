package com.ixsalia.util;

import com.ixsalia.util.log.AppLogger;

/**
 * Times network requests: take now() before a request, then logElapsed() after it.
 */
public final class NetworkTimer {
    private static final String TAG = "NetworkTimer";

    private NetworkTimer() {
    }

    public static long now() {
        return System.currentTimeMillis();
    }

    /**
     * Logs how long the request to url took since start.
     */
    public static void logElapsed(String url, long start) {
        AppLogger.INSTANCE.info(TAG, url + " " + DateUtil.formatElapsed(start, now()));
    }
}
