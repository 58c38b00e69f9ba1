package com.sankuai.erp.base.service.net.converter;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.erp.base.platform.util.AppUtils;
import com.sankuai.erp.base.service.R;
import com.sankuai.meituan.retrofit2.exception.HttpException;

public final class ErrorParser {
    public static ChangeQuickRedirect patchRedirect;

    /**
     * An HttpException gives its status directly. Otherwise the result is the code of the first
     * ErpHttpApiException found from error down its causes, or defaultCode if there is none. For example, a
     * RuntimeException caused by ErpHttpApiException(1001, "x") gives 1001, and a null error gives defaultCode.
     */
    public static int getErrorCode(Throwable error, int defaultCode) {
        if (PatchProxy.isSupport(new Object[]{error, new Integer(defaultCode)}, null, patchRedirect, true, "262b4c5b0eec6f965327d15d4daed796", 4611686018427387904L, new Class[]{Throwable.class, Integer.TYPE}, Integer.TYPE)) {
            return ((Integer) PatchProxy.accessDispatch(new Object[]{error, new Integer(defaultCode)}, null, patchRedirect, true, "262b4c5b0eec6f965327d15d4daed796", new Class[]{Throwable.class, Integer.TYPE}, Integer.TYPE)).intValue();
        }
        if (error == null) {
            return defaultCode;
        }
        // This check runs before the cause walk, so an HTTP status wins even when an
        // ErpHttpApiException sits among its causes.
        if (error instanceof HttpException) {
            return ((HttpException) error).code();
        }
        Throwable cause = error;
        while (cause != null) {
            if (cause instanceof ErpHttpApiException) {
                return ((ErpHttpApiException) cause).code;
            }
            cause = cause.getCause();
        }
        return defaultCode;
    }

    /**
     * Returns true when error or any of its causes is an ErpHttpApiException. An HttpException with
     * no such cause gives false.
     */
    public static boolean isErpApiError(Throwable error) {
        if (PatchProxy.isSupport(new Object[]{error}, null, patchRedirect, true, "478118a9a3c9f861bf578578d3a30234", 4611686018427387904L, new Class[]{Throwable.class}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{error}, null, patchRedirect, true, "478118a9a3c9f861bf578578d3a30234", new Class[]{Throwable.class}, Boolean.TYPE)).booleanValue();
        }
        if (error == null) {
            return false;
        }
        Throwable cause = error;
        while (!(cause instanceof ErpHttpApiException)) {
            cause = cause.getCause();
            if (cause == null) {
                return false;
            }
        }
        return true;
    }

    /**
     * Non-ERP errors always get the localized connection-error string, and defaultMessage is ignored. For ERP
     * errors the message is found in the same order getErrorCode uses.
     */
    public static String getErrorMessage(Throwable error, String defaultMessage) {
        if (PatchProxy.isSupport(new Object[]{error, defaultMessage}, null, patchRedirect, true, "7acc9e2622141787a7598aa98d08f97d", 4611686018427387904L, new Class[]{Throwable.class, String.class}, String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[]{error, defaultMessage}, null, patchRedirect, true, "7acc9e2622141787a7598aa98d08f97d", new Class[]{Throwable.class, String.class}, String.class);
        } else if (error != null && !isErpApiError(error)) {
            return AppUtils.getString2(R.string.service_net_connect_err, new Object[0]);
        } else {
            if (error == null) {
                return defaultMessage;
            }
            if (error instanceof HttpException) {
                return ((HttpException) error).message();
            }
            Throwable cause = error;
            while (cause != null) {
                if (cause instanceof ErpHttpApiException) {
                    return cause.getMessage();
                }
                cause = cause.getCause();
            }
            return defaultMessage;
        }
    }
}
