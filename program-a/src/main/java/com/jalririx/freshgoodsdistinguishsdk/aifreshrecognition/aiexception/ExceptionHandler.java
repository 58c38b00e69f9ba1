package com.jalririx.freshgoodsdistinguishsdk.aifreshrecognition.aiexception;

import com.shuilan.loglib.CLog;

public class ExceptionHandler {
    private ExceptionHandler() {
    }

    /**
     * The text also carries e.toString() of the wrapped exception.
     */
    private static String getMessage(String errorMessage, Exception e) {
        return String.format("Got an exception in %s. Exception: %s", errorMessage, e);
    }

    /**
     * Handle exception with logging it.
     *
     * @param e             exceptions in runtime
     * @param errorCodeEnum defined error code information
     * @return error code of the exception
     */
    public static int handleException(Exception e, ErrorCodeEnum errorCodeEnum) {
        // An AiBaseException keeps its own code, and the given enum is used only for other
        // exceptions. Both branches log before returning.
        if (e instanceof AiBaseException) {
            CLog.e(e.toString());
            return ((AiBaseException) e).getErrorCode();
        } else {
            CLog.e(String.format("ErrorCode: %s. %s", errorCodeEnum.getErrorCode(), e));
            return errorCodeEnum.getErrorCode();
        }
    }

    /**
     * Select exception type according to error code and throws the specific exception depends.
     *
     * @param e             initial exception.
     * @param errorCodeEnum error code enum.
     * @throws AiBaseException Different exceptions corresponding different modules.
     */
    private static void throwException(Exception e, ErrorCodeEnum errorCodeEnum) throws AiBaseException {
        // Chooses the exception subclass from the module. MAIN_MODULE and any other unlisted
        // module fall through to a plain AiBaseException.
        ModuleErrorCode mEC = errorCodeEnum.getModuleErrorCode();
        String message = getMessage(errorCodeEnum.getErrorMessage(), e);
        // Every branch throws, so this method never returns normally.
        switch (mEC) {
            case PARAMS_MODULE:
                throw new ParameterException(errorCodeEnum, message);
            case ROI_MODULE:
                throw new RoiException(errorCodeEnum, message);
            case DETECTOR_MODULE:
                throw new DetectorException(errorCodeEnum, message);
            case CLASSIFIER_MODULE:
                throw new ClassifierException(errorCodeEnum, message);
            case PREDICTOR_MODULE:
                throw new PredictorException(errorCodeEnum, message);
            case POST_PROCESS_MODULE:
                throw new PostProcessException(errorCodeEnum, message);
            default:
                // All unrecognized exceptions are thrown as AiBaseException.
                throw new AiBaseException(errorCodeEnum, message);
        }
    }

    /**
     * Trace an exception and throw an AI exception to the upper level.
     *
     * @param e Exception in runtime.
     * @throws Exception thrown exception to the upper level.
     */
    public static void traceException(Exception e, ErrorCodeEnum errorCodeEnum) throws Exception {
        CLog.e(String.format("Trace exception in %s", errorCodeEnum.getErrorMessage()));
        // An existing AI exception is rethrown unchanged, so its code is not replaced by the
        // caller's enum and it is not wrapped twice. This method always ends by throwing.
        if (e instanceof AiBaseException) {
            throw e;
        }
        throwException(e, errorCodeEnum);
    }
}
