package com.sankuai.erp.common.http;

import java.io.IOException;

/**
 * Thrown when a call answers without a body; ExceptionCenter maps it to a business error.
 */
public class NullResponseException extends IOException {

    public NullResponseException() {
        super();
    }

    public NullResponseException(String message) {
        super(message);
    }
}
