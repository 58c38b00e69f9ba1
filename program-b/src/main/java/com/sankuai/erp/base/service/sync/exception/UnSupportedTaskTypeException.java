/*
 * Checked exception the dispatcher's register throws when given a null task.
 */
package com.sankuai.erp.base.service.sync.exception;

public class UnSupportedTaskTypeException extends Exception {

    public UnSupportedTaskTypeException() {
        super("unsupported task type!");
    }
}
