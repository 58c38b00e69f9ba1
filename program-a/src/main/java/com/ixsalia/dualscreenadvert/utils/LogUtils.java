/*
 * Writes debug messages through AppLogger under a tag built from the caller's class, method and
 * line, and lets a global switch silence them.
 */
package com.ixsalia.dualscreenadvert.utils;

import android.annotation.SuppressLint;
import android.text.TextUtils;

import com.ixsalia.util.log.AppLogger;

public class LogUtils {

    public static String TAG   = "advert_log";
    private static boolean isDebug = true ;

    /**
     * 获得调试用的Log Tag
     * <p>
     * 该方法使用当前线程的StackTrace信息， 生成调试TAG
     *
     * @return 调试信息的Log TAG
     */
    @SuppressLint("DefaultLocale")
    private static String getLogTag() {
        final StackTraceElement log = new Throwable().getStackTrace()[2];
        String className = log.getClassName();
        // 跳过了shortName中的包路径名
        String shortName = className.substring(className.lastIndexOf(".") + 1);
        String tagName = String.format("%s.%s(L:%d)", shortName, log.getMethodName(), log.getLineNumber());
        // A null or empty TAG leaves the tag without a prefix.
        if (!TextUtils.isEmpty(TAG)) {
            tagName = TAG + ":" + tagName;
        }
        return tagName;
    }

    public static void debug(String msg) {
        if (!isDebug){
            return;
        }
        String tagName = getLogTag();
        AppLogger.INSTANCE.logObject(tagName, msg);
    }
    public static void setDebug(boolean debug) {
        isDebug = debug;
    }
}
