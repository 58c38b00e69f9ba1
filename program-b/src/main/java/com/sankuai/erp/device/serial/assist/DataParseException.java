/*
 * Unchecked exception that carries another throwable as its cause.
 */
package com.sankuai.erp.device.serial.assist;

public class DataParseException extends RuntimeException {
    public DataParseException(Throwable throwable) {
        super(throwable);
    }
}
