package com.jalririx.freshgoodsdistinguishsdk.aifreshrecognition.aiexception;

/**
 * An exception of the ROI_MODULE (see ExceptionHandler.throwException).
 */
public class RoiException extends AiBaseException {
    public RoiException(ErrorCodeEnum errorCodeEnum, String errorMessage) {
        super(errorCodeEnum, errorMessage);
    }
}
