/*
 * Writes info log lines marking the start and the end of a table list refresh, both under one
 * fixed tag.
 */
package com.ixsalia.opentable.common;

import com.ixsalia.util.log.AppLogger;

public class TableListLog {

    private static String TAG = "v";

    public static void logRefreshStarted() {
        AppLogger.INSTANCE.info(TAG, "start Refresh Table List.");
    }

    public static void logRefreshFinished() {
        AppLogger.INSTANCE.info(TAG, "finish Refresh Table List.");
    }

}
