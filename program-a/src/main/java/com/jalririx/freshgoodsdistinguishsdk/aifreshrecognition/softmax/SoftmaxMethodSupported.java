package com.jalririx.freshgoodsdistinguishsdk.aifreshrecognition.softmax;

/**
 * The softmax methods that Predictor knows, named as in the parameter config: ID_DIRECT_MAPPING
 * maps the classifier's ids through IdDirectMapping, TRE_ID_ONLY uses no softmax tool.
 */
public enum SoftmaxMethodSupported {
    ID_DIRECT_MAPPING,
    TRE_ID_ONLY
}
