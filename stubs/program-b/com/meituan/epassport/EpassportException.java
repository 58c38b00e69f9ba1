// Stand-in for the sign-in SDK's EpassportException: a failed account request with a message to show.
package com.meituan.epassport;

public class EpassportException extends Exception {
    private final int code;
    private final String showMessage;

    public EpassportException(int code, String showMessage) {
        super(showMessage);
        this.code = code;
        this.showMessage = showMessage;
    }

    public int getCode() {
        return code;
    }

    public String getShowMessage() {
        return showMessage;
    }
}
