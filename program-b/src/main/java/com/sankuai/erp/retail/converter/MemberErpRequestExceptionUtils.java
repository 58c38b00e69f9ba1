/*
 * Static helpers that pull an error code or message out of a failure. An HttpException answers
 * directly; otherwise the cause chain is searched for the MemberErpHttpApiException thrown by the
 * response converter, and the caller's default is used when none is found.
 */
package com.sankuai.erp.retail.converter;

import com.sankuai.meituan.retrofit2.exception.HttpException;

public final class MemberErpRequestExceptionUtils {

    public MemberErpRequestExceptionUtils() {
    }

    public static int getErrorCode(Throwable throwable, int defaultErrorCOde) {
        if (throwable == null) {
            return defaultErrorCOde;
        }

        if (throwable instanceof HttpException) {
            return ((HttpException) throwable).code();
        }

        // Starts at the throwable itself and follows getCause, stopping at the first
        // MemberErpHttpApiException; cause ends as null when there is none, which selects the
        // default.
        Throwable cause = throwable;
        do {
            if (cause instanceof MemberErpHttpApiException) {
                break;
            }
            cause = cause.getCause();
        } while (cause != null);
        return cause != null ? ((MemberErpHttpApiException)cause).code : defaultErrorCOde;
    }

    /**
     * True when a MemberErpHttpApiException is the throwable or any cause below it; null gives
     * false.
     */
    public static boolean isHttpResponseException(Throwable throwable) {
        if (throwable == null) {
            return false;
        }
        Throwable cause = throwable;
        do {
            if (cause instanceof MemberErpHttpApiException) {
                break;
            }
            cause = cause.getCause();
        } while (cause != null);
        return cause != null;
    }


    public static String getErrorMessage(Throwable throwable, String defaultMessage) {
        // Anything that is not an HttpException and has no MemberErpHttpApiException in its chain,
        // null included, gets the fixed network-failure text.
        if(!(throwable instanceof HttpException)
                && !MemberErpRequestExceptionUtils.isHttpResponseException(throwable)) {
            return "联网失败，请检查您的网络状态是否正常";
        }

        if (throwable == null) {
            return defaultMessage;
        }

        // HTTP-level failures report the HTTP status message, not a body message.
        if (throwable instanceof HttpException) {
            return ((HttpException) throwable).message();
        }

        Throwable cause = throwable;
        do {
            if (cause instanceof MemberErpHttpApiException) {
                break;
            }
            cause = cause.getCause();
        } while (cause != null);
        // For example, an IOException whose cause is a MemberErpHttpApiException with message "x"
        // yields "x".
        return cause != null ? cause.getMessage() : defaultMessage;
    }
}
