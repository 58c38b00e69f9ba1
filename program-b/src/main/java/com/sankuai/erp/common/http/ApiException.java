/*
 * Carries a failure as an error type, an integer code and a message, set either from a cause plus
 * an Info or by chaining setters on a fresh instance. Info is filled through its own Builder and
 * holds the same three values, which the cause constructor copies field by field. getMessage
 * prefers the stored message, so callers that read only getMessage still see it.
 */
package com.sankuai.erp.common.http;

/**
 * A failure turned into an error type, code and message for the user; built by ExceptionCenter
 * from a registered Info or, for unregistered failures, through builder().
 */
public class ApiException extends RuntimeException {

    /**
     * Defaults to NONE, so an instance from builder() or from a null Info reports NONE rather than
     * null.
     */
    private ErrorType errorType = ErrorType.NONE;

    private int errorCode;

    private String errorMsg;

    public ApiException() {
        super();
    }

    public ApiException(Throwable cause, Info info) {
        super(cause);
        if (info != null) {
            errorType = info.getErrorType();
            errorCode = info.getErrorCode();
            errorMsg = info.getErrorMsg();
        }
        // The cause's message is used only when the Info gave none; an Info with a null message
        // and a cause saying "timeout" yields errorMsg "timeout".
        if (errorMsg == null && cause != null) {
            errorMsg = cause.getMessage();
        }
    }

    public static ApiException builder() {
        return new ApiException();
    }

    /**
     * Each setter changes this instance and returns it, so calls chain as
     * builder().errorType(t).errorCode(500).errorMsg(m).
     */
    public ApiException errorType(ErrorType errorType) {
        this.errorType = errorType;
        return this;
    }

    public ApiException errorCode(int errorCode) {
        this.errorCode = errorCode;
        return this;
    }

    public ApiException errorMsg(String errorMsg) {
        this.errorMsg = errorMsg;
        return this;
    }

    public ErrorType getErrorType() {
        return errorType;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorMsg() {
        return errorMsg;
    }

    @Override
    public String getMessage() {
        // Without errorMsg this falls back to RuntimeException's message, which is null for the
        // no-argument constructor.
        return errorMsg != null ? errorMsg : super.getMessage();
    }

    /**
     * What a registered exception class maps to.
     */
    public static class Info {

        private ErrorType errorType;

        private int errorCode;

        private String errorMsg;

        public static Builder builder() {
            return new Builder();
        }

        public ErrorType getErrorType() {
            return errorType;
        }

        public int getErrorCode() {
            return errorCode;
        }

        public String getErrorMsg() {
            return errorMsg;
        }

        @Override
        public String toString() {
            return "Info{errorType=" + errorType + ", errorCode=" + errorCode + ", errorMsg=" + errorMsg + "}";
        }

        public static class Builder {

            /**
             * build() hands out this same Info each time, so setters called after build() also
             * change the Info already returned.
             */
            private final Info info = new Info();

            public Builder errorType(ErrorType errorType) {
                info.errorType = errorType;
                return this;
            }

            public Builder errorCode(int errorCode) {
                info.errorCode = errorCode;
                return this;
            }

            public Builder errorMsg(String errorMsg) {
                info.errorMsg = errorMsg;
                return this;
            }

            public Info build() {
                return info;
            }
        }
    }
}
