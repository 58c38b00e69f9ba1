/*
 * Static helpers that turn a request failure into a code and a message. A failure counts as an API
 * error when its cause chain contains an ErpHttpApiException, which is what
 * GsonResponseBodyConverter throws for a response with the wrong business code. Any other failure
 * is treated as a network problem and gets a localized connection-error text.
 */
package com.sankuai.erp.xpush.net.converter;

import com.sankuai.erp.base.service.net.converter.ErpHttpApiException;
import com.sankuai.erp.xpush.R;
import com.sankuai.erp.xpush.util.AppUtils;
import com.sankuai.meituan.retrofit2.exception.HttpException;

/**
 * error helper to assist fetch error message
 *
 */
public final class ErrorHelper {

    /**
     * 获取网络请求返回的code码
     */
    public static int getErrorCode(Throwable throwable, int defaultCode) {
        // A null input returns defaultCode. An HttpException returns its HTTP status code.
        // Anything else walks the cause chain to the first ErpHttpApiException and returns its
        // code field. For example, an IOException whose cause is an ErpHttpApiException yields
        // that exception's code, and a chain with none yields defaultCode.
        if (throwable == null) {
            return defaultCode;
        }
        if (throwable instanceof HttpException) {
            return ((HttpException) throwable).code();
        } else {
            Throwable te = throwable;
            while (!(te instanceof ErpHttpApiException)) {
                te = te.getCause();
                if (te == null) {
                    break;
                }
            }
            if (te != null) {
                return ((ErpHttpApiException) te).code;
            }
            return defaultCode;
        }
    }

    /**
     * 由后台返回的数据，两种错误类型，一种是ApiError，返回为http code 200
     * 但数据的code码不为200, 直接抛出ErpHttpApiException
     * 另外一种是 HttpException或者网络类型异常
     */
    public static boolean isApiError(Throwable throwable) {
        // Needs a non-null throwable, because the loop calls getCause on it first. The loop ends
        // either at the first ErpHttpApiException or at null when the chain runs out.
        Throwable te = throwable;
        while (!(te instanceof ErpHttpApiException)) {
            te = te.getCause();
            if (te == null) {
                break;
            }
        }
        return te != null;
    }

    /**
     * 获取网络返回的错误信息
     */
    public static String getErrorMessage(Throwable throwable, String defaultMsg) {
        // For API errors, the message comes from the first ErpHttpApiException found in the chain,
        // which carries the server's msg or error text. Every other failure gets the fixed
        // connection-error string resource.
        if (isApiError(throwable)) {
            if (throwable == null) {
                return defaultMsg;
            }
            if (throwable instanceof HttpException) {
                return ((HttpException) throwable).message();
            } else {
                Throwable te = throwable;
                while (!(te instanceof ErpHttpApiException)) {
                    te = te.getCause();
                    if (te == null) {
                        break;
                    }
                }
                if (te != null) {
                    return te.getMessage();
                }
                return defaultMsg;
            }
        } else {
            return AppUtils.getString4(R.string.service_net_connect_err);
        }
    }
}
