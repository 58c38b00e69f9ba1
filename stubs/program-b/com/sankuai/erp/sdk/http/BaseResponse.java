// Stand-in for the maker's HTTP SDK envelope {"code", "msg", "data"} that its APIs answer with;
// code 200 (or "success": true) means the call went through.
package com.sankuai.erp.sdk.http;

public class BaseResponse<T> {
    public static final int CODE_SUCCESS = 200;

    private int code;
    private String msg;
    private Boolean success;
    private T data;

    public boolean isSuccess() {
        return code == CODE_SUCCESS || (success != null && success);
    }

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public T getData() {
        return data;
    }
}
