/*
 * A checked exception that carries a BluetoothErrorCode and an optional wrapped exception.
 * getMessage returns the wrapped exception's message when one is present, otherwise the code's
 * message. The wrapped exception is kept in its own field and not passed to super, so getCause()
 * returns null.
 */
package com.sankuai.erp.print.driver.bluetooth;

/**
 * @description 蓝牙操作异常
 */

public class BluetoothException extends Exception {
    private final BluetoothErrorCode code;
    private Exception exception;

    public BluetoothException(final BluetoothErrorCode code) {
        super();
        this.code = code;
    }

    public BluetoothException(final BluetoothErrorCode code, final Exception exception) {
        super();
        this.code = code;
        this.exception = exception;
    }

    public int getCode() {
        return code.getCode();
    }

    @Override
    public String getMessage() {
        return exception != null ? exception.getMessage() : code.getMessage();
    }
}
