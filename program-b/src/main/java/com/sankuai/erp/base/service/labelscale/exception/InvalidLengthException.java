/*
 * Unchecked exception whose message always says that a length of zero or less is not allowed.
 */
package com.sankuai.erp.base.service.labelscale.exception;

import com.meituan.robust.ChangeQuickRedirect;

/**
 * 自定义长度异常
 */
public class InvalidLengthException extends RuntimeException {

    public static ChangeQuickRedirect changeQuickRedirect;

    public InvalidLengthException() {
        super("length can not <= 0");
    }
}
