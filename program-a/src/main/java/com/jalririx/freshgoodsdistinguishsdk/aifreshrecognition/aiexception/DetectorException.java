package com.jalririx.freshgoodsdistinguishsdk.aifreshrecognition.aiexception;

/**
 * An exception of the DETECTOR_MODULE (see ExceptionHandler.throwException).
 */
public class DetectorException extends AiBaseException {
    public DetectorException(ErrorCodeEnum errorCodeEnum, String errorMessage) {
        super(errorCodeEnum, errorMessage);
    }
}
