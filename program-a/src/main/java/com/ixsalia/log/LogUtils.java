/*
 * Resolves string resources through the application's Resources and appends a title and a
 * formatted message to PaymentProcessLog.
 */
package com.ixsalia.log;

import androidx.annotation.StringRes;

import com.ixsalia.basic.RootApplication;

public final class LogUtils {

    public static String getString2(@StringRes int stringResId, Object ...formatString){
        // With no arguments the plain getString is used, so the text is not passed through the
        // formatter and a literal % stays as written.
        if (formatString == null || formatString.length == 0){
            return RootApplication.getAppResources().getString(stringResId);
        }else{
            return RootApplication.getAppResources().getString(stringResId , formatString);
        }
    }

    public static void appendLog(@StringRes int titleResId, @StringRes int messageResId, Object ...formatString){
        // The title is resolved without arguments; only the message receives the format arguments.
        PaymentProcessLog.INSTANCE.append(LogUtils.getString2(titleResId), LogUtils.getString2(messageResId, formatString));
    }
}
