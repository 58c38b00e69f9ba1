package com.jalririx.freshgoodsdistinguishsdk.aifreshrecognition.aiexception;

/**
 * An exception of the CLASSIFIER_MODULE (see ExceptionHandler.throwException).
 */
public class ClassifierException extends AiBaseException {
    public ClassifierException(ErrorCodeEnum errorCodeEnum, String errorMessage) {
        super(errorCodeEnum, errorMessage);
    }
}
