/*
 * Carries where and why an error happened: class, method, error code and exception message.
 * toString renders it as a brace-wrapped list of quoted key values for use as log text.
 */
package com.ixsalia.util.logger;

public class ErrorInfo {


    private String className;
    private String methodName;
    private String errorCode;
    private String exceptionMessage;

    public ErrorInfo(String className, String methodName, String errorCode, String exceptionMessage) {
        this.className = className;
        this.methodName = methodName;
        this.errorCode = errorCode;
        this.exceptionMessage = exceptionMessage;
    }

    @Override
    public String toString() {
        return "{" +
                "className='" + className + '\'' +
                ", methodName='" + methodName + '\'' +
                ", errorCode='" + errorCode + '\'' +
                ", exceptionMessage='" + exceptionMessage + '\'' +
                '}';
    }

    /**
     * This form leaves className and methodName null, which toString prints as the text null.
     */
    public ErrorInfo(String errorCode, String exceptionMessage) {
        this.errorCode = errorCode;
        this.exceptionMessage = exceptionMessage;
    }
}
