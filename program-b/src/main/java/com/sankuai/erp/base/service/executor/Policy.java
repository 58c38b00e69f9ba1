package com.sankuai.erp.base.service.executor;

/**
 * Policies of SmartExecutor: which waiting task runs next, and what happens to a task arriving
 * while both the running and the waiting lists are full.
 */
public final class Policy {

    private Policy() {
    }

    /** 调度策略 */
    public enum SchedulePolicy {
        /** 后进先执行 */
        LastInFirstRun,
        /** 先进先执行 */
        FirstInFistRun
    }

    /** 过载策略 */
    public enum OverloadPolicy {
        /** 抛弃最新加入的任务 */
        DiscardNewTaskInQueue,
        /** 抛弃最早加入的任务 */
        DiscardOldTaskInQueue,
        /** 抛弃当前任务 */
        DiscardCurrentTask,
        /** 在调用者线程中直接执行 */
        CallerRuns,
        /** 抛出异常 */
        ThrowException
    }
}
