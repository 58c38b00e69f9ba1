/*
 * Base for jobs run by the scheduler service: each carries a final name and priority, enqueue
 * passes the job itself to JobShedulerService.startJob, and subclasses supply execute and
 * isPlaying.
 */
package com.sankuai.erp.job.service;

import android.content.Context;

import java.io.Serializable;

/**
 * 交给 JobShedulerService 排队执行的任务；priority 越大越先执行，同优先级先来先执行。
 * 任务以 Serializable extra 传给服务，所以子类的字段也要可序列化。
 */
public abstract class PriorityJob implements Serializable {

    private final String name;
    private final int priority;

    public PriorityJob(String name) {
        // Priority defaults to 0.
        this(name, 0);
    }

    public PriorityJob(String name, int priority) {
        this.name = name;
        this.priority = priority;
    }

    public String getName() {
        return name;
    }

    public int getPriority() {
        return priority;
    }

    /**
     * 把任务交给调度服务
     */
    public void enqueue(Context context) {
        JobShedulerService.startJob(context, this);
    }

    /**
     * 执行任务；结束时必须调用 callback 的 onComplete 或 onError，队列才会继续
     */
    public abstract void execute(Context context, JobShedulerService.JobStateCallback callback);

    /**
     * 任务是否仍在执行
     */
    public abstract boolean isPlaying();

    @Override
    public String toString() {
        // Simple class name plus both fields, e.g. KDXFPlayAction{name='hi', priority=0}.
        return getClass().getSimpleName() + "{name='" + name + "', priority=" + priority + "}";
    }
}
