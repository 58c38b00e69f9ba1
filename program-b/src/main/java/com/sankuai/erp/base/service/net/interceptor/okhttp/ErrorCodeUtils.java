/*
 * Turns a failure or a response into one int status: fromException tests exception types from most
 * specific down, and fromResponse negates HTTP codes of 400 and up.
 */
package com.sankuai.erp.base.service.net.interceptor.okhttp;

import com.sankuai.erp.base.service.net.interceptor.ResponseUtils;
import com.squareup.okhttp.Response;

import java.io.IOException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

/**
 * Maps a failed call or a response to the status reported to the monitor: negative codes are
 * failures, the HTTP code otherwise.
 */
final class ErrorCodeUtils {

    private static final int TIMEOUT_ERROR = -701;
    private static final int UNKNOWN_HOST_ERROR = -702;

    private ErrorCodeUtils() {
    }

    static int fromException(Exception e) {
        if (e instanceof SocketTimeoutException) {
            return TIMEOUT_ERROR;
        }
        if (e instanceof UnknownHostException) {
            return UNKNOWN_HOST_ERROR;
        }
        // Both earlier types are IOException subclasses, so this check must stay after them, or
        // they would get the generic network code.
        if (e instanceof IOException) {
            return ResponseUtils.getNetworkErrorCode();
        }
        return ResponseUtils.getUnknownErrorCode();
    }

    static int fromResponse(Response response) {
        if (response == null) {
            return ResponseUtils.getUnknownErrorCode();
        }
        int code = response.code();
        // For example, 404 gives -404, while 200 and 302 pass through unchanged.
        return code >= 400 ? -code : code;
    }
}
