package com.ixsalia.newpay;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Constants of the payment screens.
 */
public final class PayConstant {

    private PayConstant() {
    }

    /**
     * Marks a String that names a mode (a tab key such as "check", "check_undo", "shop",
     * "company").
     */
    @Retention(RetentionPolicy.SOURCE)
    @Target({ElementType.PARAMETER, ElementType.FIELD, ElementType.METHOD, ElementType.LOCAL_VARIABLE})
    public @interface PAY_MODE {
    }
}
