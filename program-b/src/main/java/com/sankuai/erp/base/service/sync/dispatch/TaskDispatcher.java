/*
 * Holds no more than one registered task per type id. register rejects a null task, records the
 * task under its type and hands it to the executor. When the task finishes, its entry is dropped
 * so that id can be registered again.
 */
package com.sankuai.erp.base.service.sync.dispatch;

import com.sankuai.erp.base.service.executor.SmartExecutor;
import com.sankuai.erp.base.service.sync.exception.DuplicateTaskTypeException;
import com.sankuai.erp.base.service.sync.exception.UnSupportedTaskTypeException;
import com.sankuai.erp.base.service.sync.task.Task;
import com.sankuai.erp.base.service.sync.task.TaskType;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class TaskDispatcher {

    private Map<TaskType, Task> tasks;

    private SmartExecutor executor;

    public TaskDispatcher() {
        tasks = new ConcurrentHashMap<>();
        executor = new SmartExecutor();
    }

    public void register(final Task task) throws DuplicateTaskTypeException,
            UnSupportedTaskTypeException {
        validateTask(task);

        // The lock makes the duplicate check and the put one step, so two concurrent registrations
        // with the same id cannot both pass.
        synchronized (tasks) {
            checkDuplicate(task.getType());

            tasks.put(task.getType(), task);
        }

        runAndRemove(task);
    }

    // Runs the task on the executor and unregisters it once it has finished.
    private void runAndRemove(final Task task) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    task.execute();
                } finally {
                    // This is in finally so the id is freed even if execute throws; otherwise
                    // every later task of that type would be rejected as a duplicate.
                    tasks.remove(task.getType());
                }
            }
        });
    }

    private void checkDuplicate(final TaskType taskType) throws DuplicateTaskTypeException {
        for (TaskType exists : tasks.keySet()) {
            // Matches on getId, not TaskType equality, so two distinct TaskType objects with the
            // same id count as duplicates.
            if (exists.getId() == taskType.getId()) {
                throw new DuplicateTaskTypeException();
            }
        }
    }

    private void validateTask(Task task) throws UnSupportedTaskTypeException {
        if (task == null) {
            throw new UnSupportedTaskTypeException();
        }
    }

}
