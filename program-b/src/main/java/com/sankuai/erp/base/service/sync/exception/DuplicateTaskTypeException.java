/*
 * Checked exception register throws when a task's type id is already registered.
 */
package com.sankuai.erp.base.service.sync.exception;

public class DuplicateTaskTypeException extends Exception {

    public DuplicateTaskTypeException() {
        super("duplicate task type");
    }

}
