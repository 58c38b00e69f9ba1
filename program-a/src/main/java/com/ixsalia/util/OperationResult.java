package com.ixsalia.util;

/**
 * The outcome of an operation: whether it succeeded, a code and a message (an error text, or the
 * returned data on success).
 */
public class OperationResult {
    public final boolean isSuccess;
    public final int code;
    public final String message;

    public OperationResult(boolean isSuccess, int code, String message) {
        this.isSuccess = isSuccess;
        this.code = code;
        this.message = message;
    }

    @Override
    public String toString() {
        return "OperationResult{isSuccess=" + isSuccess + ", code=" + code + ", message='" + message + "'}";
    }
}
