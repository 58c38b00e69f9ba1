/*
 * Each constant names one failure in the recognition pipeline by pairing a module from
 * ModuleErrorCode with a relative code and a sub-module label, plus an optional message that
 * defaults to "UNEXPECTED". getErrorCode adds the module's base code to the relative code, and
 * getErrorMessage builds a bracketed label from module, sub-module and message. AiBaseException
 * logs that label when it is built and reports the summed code. ExceptionHandler switches on
 * getModuleErrorCode to pick which exception subclass to throw.
 */
package com.jalririx.freshgoodsdistinguishsdk.aifreshrecognition.aiexception;

public enum ErrorCodeEnum {
    // Parameters Module
    PARAMS_UNEXPECTED_EXCEPTION(ModuleErrorCode.PARAMS_MODULE, -10, "Main"),

    // ROI (Region of Interest) Module
    ROI_INIT_UNEXPECTED_EXCEPTION(ModuleErrorCode.ROI_MODULE, -10, "Init"),
    ROI_GET_UNEXPECTED_EXCEPTION(ModuleErrorCode.ROI_MODULE, -11, "Get"),
    ROI_SET_UNEXPECTED_EXCEPTION(ModuleErrorCode.ROI_MODULE, -12, "Set"),

    // Detector Module
    DETECTOR_INIT_UNEXPECTED_EXCEPTION(ModuleErrorCode.DETECTOR_MODULE, -10, "Init"),
    DETECTOR_FORWARD_UNEXPECTED_EXCEPTION(ModuleErrorCode.DETECTOR_MODULE, -11, "forward"),

    // Classifier Module
    CLASSIFIER_INIT_UNEXPECTED_EXCEPTION(ModuleErrorCode.CLASSIFIER_MODULE, -10, "Init"),
    CLASSIFIER_FORWARD_UNEXPECTED_EXCEPTION(ModuleErrorCode.CLASSIFIER_MODULE, -11, "forward"),
    /**
     * Constants from here on pass a fourth argument, so their message is that label instead of the
     * default "UNEXPECTED".
     */
    CLASSIFIER_INIT_FAILED(ModuleErrorCode.CLASSIFIER_MODULE, -21, "Init", "LoadModelFailed"),
    CLASSIFIER_FILE_NOT_EXIST(ModuleErrorCode.CLASSIFIER_MODULE, -22, "Init", "FILE_EXIST_CHECK"),
    CLASSIFIER_DECRYPT_FILE_FAILED(ModuleErrorCode.CLASSIFIER_MODULE, -23, "Init", "FILE_DECRYPT_FAILED"),
    CLASSIFIER_FORWARD_FAILED(ModuleErrorCode.CLASSIFIER_MODULE, -24, "forward", "MODEL_FORWARD"),

    // Predictor Module
    PREDICTOR_INIT_UNEXPECTED_EXCEPTION(ModuleErrorCode.PREDICTOR_MODULE, -10, "Init"),
    PREDICTOR_FORWARD_UNEXPECTED_EXCEPTION(ModuleErrorCode.PREDICTOR_MODULE, -11, "forward"),
    PREDICTOR_UPDATE_UNEXPECTED_EXCEPTION(ModuleErrorCode.PREDICTOR_MODULE, -12, "Update"),
    PREDICTOR_SUPPORT_INIT_UNEXPECTED_EXCEPTION(ModuleErrorCode.PREDICTOR_MODULE, -20, "SupportInit"),
    PREDICTOR_SUPPORT_UPDATE_UNEXPECTED_EXCEPTION(ModuleErrorCode.PREDICTOR_MODULE, -21, "SupportUpdate"),
    PREDICTOR_RETRIEVAL_INIT_UNEXPECTED_EXCEPTION(ModuleErrorCode.PREDICTOR_MODULE, -30, "RetrievalInit"),
    PREDICTOR_RETRIEVAL_TOOL_PREDICT_UNEXPECTED_EXCEPTION(ModuleErrorCode.PREDICTOR_MODULE, -31, "RetrievalPredict"),
    PREDICTOR_SOFTMAX_TOOL_INIT_UNEXPECTED_EXCEPTION(ModuleErrorCode.PREDICTOR_MODULE, -40, "SoftmaxInit"),
    PREDICTOR_SOFTMAX_TOOL_PREDICT_UNEXPECTED_EXCEPTION(ModuleErrorCode.PREDICTOR_MODULE, -41, "SoftmaxToolPredict"),
    PREDICTOR_SOFTMAX_TOOL_UPDATE_UNEXPECTED_EXCEPTION(ModuleErrorCode.PREDICTOR_MODULE, -42, "SoftmaxToolUpdate"),

    // PostProcess Module
    POST_PROCESS_INIT_UNEXPECTED_EXCEPTION(ModuleErrorCode.POST_PROCESS_MODULE, -10, "Init"),
    POST_PROCESS_FORWARD_UNEXPECTED_EXCEPTION(ModuleErrorCode.POST_PROCESS_MODULE, -11, "forward"),
    POST_PROCESS_UPDATE_UNEXPECTED_EXCEPTION(ModuleErrorCode.POST_PROCESS_MODULE, -12, "Update"),
    POST_PROCESS_FEATURE_BASED_UNEXPECTED_EXCEPTION(ModuleErrorCode.POST_PROCESS_MODULE, -20, "FeatureBasedInit"),
    /**
     * This constant and the next both use -21 in the same module, so getErrorCode returns the same
     * number for them; only their messages, WriteJson and JsonToFile, tell them apart.
     */
    POST_PROCESS_FEATURE_BASED_JSON_EXCEPTION(ModuleErrorCode.POST_PROCESS_MODULE, -21, "FeatureBased_Update", "WriteJson"),
    POST_PROCESS_FEATURE_BASED_IO_EXCEPTION(ModuleErrorCode.POST_PROCESS_MODULE, -21, "FeatureBased_Update", "JsonToFile"),

    // AI Main Module
    AI_INIT_UNEXPECTED_EXCEPTION(ModuleErrorCode.MAIN_MODULE, -10, "Init"),
    AI_RECOGNIZE_UNEXPECTED_EXCEPTION(ModuleErrorCode.MAIN_MODULE, -11, "RecognizeGoods"),
    AI_UPDATE_UNEXPECTED_EXCEPTION(ModuleErrorCode.MAIN_MODULE, -12, "Update"),
    AI_HISTORY_GET_FAILED_EXCEPTION(ModuleErrorCode.MAIN_MODULE, -20, "History", "FailedGetHistoryData"),
    /**
     * The lone semicolon closes the constant list so the fields and constructors can follow.
     */
    ;

    /**
     * Supplies both the base added in getErrorCode and the module part of getErrorMessage.
     */
    private final ModuleErrorCode moduleErrorCode;
    private final int errorCode;
    private final String subModule;
    private final String errorMessage;

    /**
     * These equal the sub-module labels "Init", "forward" and "Update" that several constants
     * spell out as literals, including the lower-case "forward".
     */
    public static final String INIT = "Init";
    public static final String FORWARD = "forward";
    public static final String UPDATE = "Update";

    /**
     * Used by the constants with three arguments, each of which is an unexpected-exception case,
     * so the message is fixed to "UNEXPECTED".
     */
    ErrorCodeEnum(ModuleErrorCode moduleErrorCode, int errorCode, String subModule) {
        this.moduleErrorCode = moduleErrorCode;
        this.errorCode = errorCode;
        this.subModule = subModule;
        this.errorMessage = "UNEXPECTED";
    }

    ErrorCodeEnum(ModuleErrorCode moduleErrorCode, int errorCode, String subModule, String errorMessage) {
        this.moduleErrorCode = moduleErrorCode;
        this.errorCode = errorCode;
        this.subModule = subModule;
        this.errorMessage = errorMessage;
    }

    /**
     * 获取 errorCode 错误代码
     *
     * @return int value
     */
    public int getErrorCode() {
        // Relative codes such as -10 repeat across modules, so adding the module base is what
        // keeps ROI_INIT_UNEXPECTED_EXCEPTION and DETECTOR_INIT_UNEXPECTED_EXCEPTION apart.
        return moduleErrorCode.getBaseErrorCode() + errorCode;
    }

    /**
     * 获取 errorMessage 异常信息
     *
     * @return String value
     */
    public String getErrorMessage() {
        // For ROI_GET_UNEXPECTED_EXCEPTION this yields "[module][Get][UNEXPECTED]", with the first
        // part taken from the module's getModelInfo.
        return String.format("[%s][%s][%s]", moduleErrorCode.getModelInfo(), this.subModule, this.errorMessage);
    }

    /**
     * 获取 moduleErrorCode 模块错误代码
     *
     * @return ModuleErrorCode Enum
     */
    public ModuleErrorCode getModuleErrorCode() {
        return moduleErrorCode;
    }

    @Override
    public String toString() {
        return String.format("errorCode: %s, %s", getErrorCode(), getErrorMessage());
    }
}
