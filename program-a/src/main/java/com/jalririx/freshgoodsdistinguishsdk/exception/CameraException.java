package com.jalririx.freshgoodsdistinguishsdk.exception;

/**
 * A camera that could not be opened or could not take a picture (Camera2Manager).
 */
public class CameraException extends Exception {
    public CameraException(String message) {
        super(message);
    }
}
