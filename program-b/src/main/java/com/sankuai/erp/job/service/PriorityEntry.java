/*
 * Wraps a job so a priority queue can order it: higher priority first, e.g. 5 before 0, and equal
 * priorities by a sequence number taken from one static counter at construction.
 */
package com.sankuai.erp.job.service;

import java.util.concurrent.atomic.AtomicLong;

/**
 * 优先队列中的一项：先比较任务的 priority（大的在前），相同时按入队顺序。
 */
public final class PriorityEntry<T extends PriorityJob> implements Comparable<PriorityEntry<T>> {

    private static final AtomicLong SEQUENCE = new AtomicLong();

    public final T item;
    private final long sequence;

    public PriorityEntry(T item) {
        this.item = item;
        this.sequence = SEQUENCE.getAndIncrement();
    }

    @Override
    public int compareTo(PriorityEntry<T> other) {
        int byPriority = Integer.compare(other.item.getPriority(), item.getPriority());
        return byPriority != 0 ? byPriority : Long.compare(sequence, other.sequence);
    }
}
