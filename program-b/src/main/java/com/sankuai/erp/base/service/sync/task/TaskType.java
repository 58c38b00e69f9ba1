/*
 * Identifies a task kind; the dispatcher compares types only by this id.
 */
package com.sankuai.erp.base.service.sync.task;

public interface TaskType {

    int getId();

}
