package com.sankuai.erp.permission.net;

/**
 * 反射异常
 */
public class ReflectException extends Exception {

    /**
     * serialize
     */
    private static final long serialVersionUID = -6213149635297151442L;

    /**
     * constructor
     *
     * @param message message
     * @param cause   cause
     */
    public ReflectException(String message, Throwable cause) {
        // Keeps both the message and the cause; the other constructors fill in only one of them.
        super(message, cause);
    }

    /**
     * constructor
     *
     * @param message message
     */
    public ReflectException(String message) {
        super(message);
    }

    /**
     * constructor
     *
     * @param cause cause
     */
    public ReflectException(Throwable cause) {
        super(cause);
    }

    /**
     * constructor
     */
    public ReflectException() {
    }
}
