/*
 * Lists operation outcomes with fixed negative codes; fromInt maps a code back to its constant.
 */
package com.ixsalia.ordertool.eventbus;

public enum ReturnResult {
    RESULT_SUCCESS(-1),
    RESULT_FAIL(-2),
    RESULT_TIMEOUT(-10);

    int value;
    ReturnResult(int value) {
        this.value = value;
    }

    public static ReturnResult fromInt(int value) {
        switch (value) {
            case -1: return RESULT_SUCCESS;
            case -2: return RESULT_FAIL;
            case -10: return RESULT_TIMEOUT;
            // Any other code, such as 0, is read as failure.
            default: return RESULT_FAIL;
        }
    }
}
