/*
 * An IOException carrying a numeric code and message; ErrorParser searches cause chains for it and
 * passes both to onFailureWithCode.
 */
package com.sankuai.erp.base.service.net.converter;

import com.meituan.robust.ChangeQuickRedirect;

import java.io.IOException;

public class ErpHttpApiException extends IOException {
    public static ChangeQuickRedirect changeQuickRedirect;
    public int code;
    public String message;

    public ErpHttpApiException(int code, String message) {
        super(message);
        this.code = code;
        this.message = message;
    }
}
