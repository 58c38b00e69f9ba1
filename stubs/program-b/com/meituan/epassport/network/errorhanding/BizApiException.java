// Stand-in for the sign-in SDK's BizApiException: a failed sign-in with a code and a message to show.
package com.meituan.epassport.network.errorhanding;

public class BizApiException extends Exception {
    private final int code;
    private String showMessage;

    public BizApiException(Throwable cause, int code) {
        super(cause == null ? null : cause.getMessage(), cause);
        this.code = code;
    }

    public int getCode() {
        return code;
    }

    public String getShowMessage() {
        return showMessage;
    }

    public void setShowMessage(String showMessage) {
        this.showMessage = showMessage;
    }
}
