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
     * ErpHttpApiException found from th down its causes, or i if there is none. For example, a
     * RuntimeException caused by ErpHttpApiException(1001, "x") gives 1001, and a null th gives i.
     */
    public static int getErrorCode(Throwable th, int i) {
        if (PatchProxy.isSupport(new Object[]{th, new Integer(i)}, null, patchRedirect, true, "262b4c5b0eec6f965327d15d4daed796", 4611686018427387904L, new Class[]{Throwable.class, Integer.TYPE}, Integer.TYPE)) {
            return ((Integer) PatchProxy.accessDispatch(new Object[]{th, new Integer(i)}, null, patchRedirect, true, "262b4c5b0eec6f965327d15d4daed796", new Class[]{Throwable.class, Integer.TYPE}, Integer.TYPE)).intValue();
        }
        if (th == null) {
            return i;
        }
        // This check runs before the cause walk, so an HTTP status wins even when an
        // ErpHttpApiException sits among its causes.
        if (th instanceof HttpException) {
            return ((HttpException) th).code();
        }
        Throwable th2 = th;
        while (th2 != null) {
            if (th2 instanceof ErpHttpApiException) {
                return ((ErpHttpApiException) th2).code;
            }
            th2 = th2.getCause();
        }
        return i;
    }

    /**
     * Returns true when th or any of its causes is an ErpHttpApiException. An HttpException with
     * no such cause gives false.
     */
    public static boolean isErpApiError(Throwable th) {
        if (PatchProxy.isSupport(new Object[]{th}, null, patchRedirect, true, "478118a9a3c9f861bf578578d3a30234", 4611686018427387904L, new Class[]{Throwable.class}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{th}, null, patchRedirect, true, "478118a9a3c9f861bf578578d3a30234", new Class[]{Throwable.class}, Boolean.TYPE)).booleanValue();
        }
        if (th == null) {
            return false;
        }
        Throwable th2 = th;
        while (!(th2 instanceof ErpHttpApiException)) {
            th2 = th2.getCause();
            if (th2 == null) {
                return false;
            }
        }
        return true;
    }

    /**
     * Non-ERP errors always get the localized connection-error string, and str is ignored. For ERP
     * errors the message is found in the same order getErrorCode uses.
     */
    public static String getErrorMessage(Throwable th, String defaultMessage) {
        if (PatchProxy.isSupport(new Object[]{th, defaultMessage}, null, patchRedirect, true, "7acc9e2622141787a7598aa98d08f97d", 4611686018427387904L, new Class[]{Throwable.class, String.class}, String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[]{th, defaultMessage}, null, patchRedirect, true, "7acc9e2622141787a7598aa98d08f97d", new Class[]{Throwable.class, String.class}, String.class);
        } else if (th != null && !isErpApiError(th)) {
            return AppUtils.getString2(R.string.service_net_connect_err, new Object[0]);
        } else {
            if (th == null) {
                return defaultMessage;
            }
            if (th instanceof HttpException) {
                return ((HttpException) th).message();
            }
            Throwable th2 = th;
            while (th2 != null) {
                if (th2 instanceof ErpHttpApiException) {
                    return th2.getMessage();
                }
                th2 = th2.getCause();
            }
            return defaultMessage;
        }
    }
}
