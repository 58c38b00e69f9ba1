/*
 * Outcome of an activation or unbind call. resultCode stays 0, meaning success, unless a failure
 * code is set, and errorMsg holds the reason or stays null.
 */
package com.mideto.aiservice.authorization.auth;

public class AuthResult {
    private String errorMsg;
    private int resultCode = 0;

    public String getErrorMsg() {
        return errorMsg;
    }

    public int getResultCode() {
        return resultCode;
    }

    public void setErrorMsg(String errorMsg) {
        this.errorMsg = errorMsg;
    }

    public void setResultCode(int resultCode) {
        this.resultCode = resultCode;
    }
}
