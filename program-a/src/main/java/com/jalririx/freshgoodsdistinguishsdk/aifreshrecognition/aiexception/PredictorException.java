package com.jalririx.freshgoodsdistinguishsdk.aifreshrecognition.aiexception;

/**
 * An exception of the PREDICTOR_MODULE (see ExceptionHandler.throwException).
 */
public class PredictorException extends AiBaseException {
    public PredictorException(ErrorCodeEnum errorCodeEnum, String errorMessage) {
        super(errorCodeEnum, errorMessage);
    }
}
