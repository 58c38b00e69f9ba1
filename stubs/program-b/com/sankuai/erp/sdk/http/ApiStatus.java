// Stand-in for the maker's HTTP SDK status codes that callers report when a call gives no usable answer.
package com.sankuai.erp.sdk.http;

public enum ApiStatus {
    ERROR_UNKNOW(1000, "未知错误"),
    ERROR_API_NULL(1005, "接口返回数据为空");

    private final int code;
    private final String msg;

    ApiStatus(int code, String msg) {
        this.code = code;
        this.msg = msg;
    }

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }
}
