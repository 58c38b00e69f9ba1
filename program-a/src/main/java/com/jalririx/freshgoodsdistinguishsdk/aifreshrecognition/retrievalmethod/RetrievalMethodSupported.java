package com.jalririx.freshgoodsdistinguishsdk.aifreshrecognition.retrievalmethod;

/**
 * The retrieval methods that Predictor can build, named as in the parameter config.
 */
public enum RetrievalMethodSupported {
    ITEM_VOTE,
    SINGLE_NEAREST
}
