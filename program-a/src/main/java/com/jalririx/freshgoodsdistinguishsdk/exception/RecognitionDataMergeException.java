package com.jalririx.freshgoodsdistinguishsdk.exception;

/**
 * Cached recognition data that could not be merged (RecognitionDataCache).
 */
public class RecognitionDataMergeException extends Exception {
    public RecognitionDataMergeException(String message) {
        super(message);
    }
}
