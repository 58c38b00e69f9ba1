/*
 * Carries the code and message of an unsuccessful response envelope as an IOException.
 */
package com.sankuai.erp.retail.converter;

import java.io.IOException;

public class MemberErpHttpApiException extends IOException {
    public int code;
    public String message;

    public MemberErpHttpApiException(int code, String message) {
        super(message);
        this.code = code;
        this.message = message;
    }

}
