package com.jalririx.freshgoodsdistinguishsdk.aifreshrecognition.aiexception;

/**
 * The AI modules that ErrorCodeEnum's codes belong to: each has a base code, to which a
 * constant's offset (-10 to -42) is added, and the label that getErrorMessage shows first.
 */
public enum ModuleErrorCode {
    MAIN_MODULE(-1000, "Main"),
    PARAMS_MODULE(-2000, "Params"),
    ROI_MODULE(-3000, "ROI"),
    DETECTOR_MODULE(-4000, "Detector"),
    CLASSIFIER_MODULE(-5000, "Classifier"),
    PREDICTOR_MODULE(-6000, "Predictor"),
    POST_PROCESS_MODULE(-7000, "PostProcess");

    private final int baseErrorCode;
    private final String modelInfo;

    ModuleErrorCode(int baseErrorCode, String modelInfo) {
        this.baseErrorCode = baseErrorCode;
        this.modelInfo = modelInfo;
    }

    public int getBaseErrorCode() {
        return baseErrorCode;
    }

    public String getModelInfo() {
        return modelInfo;
    }
}
