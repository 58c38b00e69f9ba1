/*
 * Checked exception that carries a numeric code and separate message text alongside the wrapped
 * cause.
 */
package com.ixsalia.network;

public class LqkNetWorkException extends Exception {

    public int code;
    public String messages;

    public LqkNetWorkException(int code, String messages, Throwable cause) {
        super(cause);
        this.code = code;
        this.messages = messages;
    }
}
