package com.sankuai.erp.base.platform.util;

import com.meituan.robust.ChangeQuickRedirect;

/**
 * 反射过程中异常
 */
public class ReflectException extends Exception {

    /**
     * Patch redirect slot; no constructor here consults it.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * 版本号
     */
    private static final long serialVersionUID = -6213149635297151442L;

    /**
     * @param message 提示消息
     */
    public ReflectException(String message) {
        // Checked exception, so callers must catch it or declare it.
        super(message);
    }

    /**
     * @param message   提示消息
     * @param throwable 抛出的错误
     */
    public ReflectException(String message, Throwable throwable) {
        super(message, throwable);
    }

    /**
     * 构造反射异常
     */
    public ReflectException() {
    }

    /**
     * @param throwable throwable
     */
    public ReflectException(Throwable throwable) {
        super(throwable);
    }
}
