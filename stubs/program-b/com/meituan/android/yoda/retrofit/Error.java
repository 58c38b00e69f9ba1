// Stand-in for the verification SDK's error: a code and a message.
package com.meituan.android.yoda.retrofit;

public class Error {
    public int code;
    public String message;

    public Error(int code, String message) {
        this.code = code;
        this.message = message;
    }
}
