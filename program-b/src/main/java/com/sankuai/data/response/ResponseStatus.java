/*
 * Holds a response outcome: a success flag, numeric code, message and body, each set independently
 * by its setter with no validation and only Java's default values.
 */
package com.sankuai.data.response;

public class ResponseStatus {
    private boolean success;
    private int code;
    private String message;
    private String body;

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setBody(String body) {
        this.body = body;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
