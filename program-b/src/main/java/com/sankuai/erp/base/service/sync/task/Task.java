/*
 * Unit of work the dispatcher runs once, keyed by its type.
 */
package com.sankuai.erp.base.service.sync.task;

public interface Task<T> {

    TaskType getType();

    void execute();

}
