// Stand-in for the vendor log library com.shuilan.loglib (not served by any registry): writes each
// message to the Android log, tagged with the simple name of the calling class.
package com.shuilan.loglib;

import android.util.Log;

public final class CLog {

    private CLog() {
    }

    public static void d(String msg) {
        Log.d(callerTag(), String.valueOf(msg));
    }

    public static void i(String msg) {
        Log.i(callerTag(), String.valueOf(msg));
    }

    public static void e(String msg) {
        Log.e(callerTag(), String.valueOf(msg));
    }

    /** The simple name of the class that called into CLog. */
    private static String callerTag() {
        StackTraceElement[] stack = new Throwable().getStackTrace();
        for (StackTraceElement element : stack) {
            String className = element.getClassName();
            if (!className.equals(CLog.class.getName())) {
                String simple = className.substring(className.lastIndexOf('.') + 1);
                int inner = simple.indexOf('$');
                return inner > 0 ? simple.substring(0, inner) : simple;
            }
        }
        return "CLog";
    }
}
