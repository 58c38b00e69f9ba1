package com.jalririx.freshgoodsdistinguishsdk.exception;

/**
 * The model id to name map could not be loaded (ModelIdNameMapDataManager).
 */
public class ModelIdNameMapException extends Exception {
    public ModelIdNameMapException(String message) {
        super(message);
    }
}
