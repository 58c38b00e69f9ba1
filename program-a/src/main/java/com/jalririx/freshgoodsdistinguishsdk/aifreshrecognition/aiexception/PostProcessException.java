package com.jalririx.freshgoodsdistinguishsdk.aifreshrecognition.aiexception;

/**
 * An exception of the POST_PROCESS_MODULE (see ExceptionHandler.throwException).
 */
public class PostProcessException extends AiBaseException {
    public PostProcessException(ErrorCodeEnum errorCodeEnum, String errorMessage) {
        super(errorCodeEnum, errorMessage);
    }
}
