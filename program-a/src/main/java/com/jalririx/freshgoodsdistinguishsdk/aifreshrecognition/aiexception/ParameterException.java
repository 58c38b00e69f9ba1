package com.jalririx.freshgoodsdistinguishsdk.aifreshrecognition.aiexception;

/**
 * An exception of the PARAMS_MODULE (see ExceptionHandler.throwException).
 */
public class ParameterException extends AiBaseException {
    public ParameterException(ErrorCodeEnum errorCodeEnum, String errorMessage) {
        super(errorCodeEnum, errorMessage);
    }
}
