package com.jalririx.freshgoodsdistinguishsdk.aifreshrecognition.aiexception;

import com.shuilan.loglib.CLog;

/**
 * Base class to describe exceptions in AI modules with information of error code.
 * <p>
 * AI 有关的异常类
 *
 */
public class AiBaseException extends Exception {
    private final ErrorCodeEnum errorCodeEnum;

    public AiBaseException(ErrorCodeEnum errorCodeEnum, String errorMessage) {
        super(errorMessage);
        this.errorCodeEnum = errorCodeEnum;
        // Every instance is logged once at construction, even if it is later caught and handled.
        CLog.e(String.format("%s: %s", errorCodeEnum.getErrorMessage(), errorMessage));
    }

    public int getErrorCode() {
        return errorCodeEnum.getErrorCode();
    }

    @Override
    public String toString() {
        // Leaves out the detail message, which getMessage() still returns.
        return String.format("Error Code: %s from %s", errorCodeEnum.getErrorCode(), errorCodeEnum.getErrorMessage());
    }
}
