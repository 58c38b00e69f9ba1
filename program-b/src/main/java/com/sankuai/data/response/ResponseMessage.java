/*
 * Mutable holder for a token and a retry count, filled only through setters, with no getters.
 */
package com.sankuai.data.response;

public class ResponseMessage {
    private String token;
    private int retryCount;

    public void setToken(String token) {
        this.token = token;
    }

    public void setRetryCount(int retryCount) {
        this.retryCount = retryCount;
    }
}
