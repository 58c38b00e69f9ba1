/*
 * Collects per-status counts of takeaway orders in six int totals that start at zero. Each total
 * is raised by its own add method, which returns the same counter so calls can be chained. For
 * example, new TakeOrderStatusCounter().addPending(2).addPending(3) gives getPendingCount() 5.
 */
package com.ixsalia.takeaway;

public class TakeOrderStatusCounter {
    /**
     * Each total changes only through its add method; there is no reset or subtract, apart from
     * passing a negative count.
     */
    private int pendingCount = 0;
    private int completedCount = 0;
    private int refundCount = 0;
    private int cancelledCount = 0;
    private int deliveredCount = 0;
    private int rejectedCount = 0;

    /**
     * Adds the count as given with no range check, so a negative count lowers the total and a sum
     * past Integer.MAX_VALUE wraps to a negative value.
     */
    public TakeOrderStatusCounter addRefund(int count) {
        refundCount += count;
        return this;
    }

    public TakeOrderStatusCounter addPending(int count) {
        pendingCount += count;
        return this;
    }

    public TakeOrderStatusCounter addCompleted(int count) {
        completedCount += count;
        return this;
    }

    public int getPendingCount() {
        return pendingCount;
    }

    public TakeOrderStatusCounter addDelivered(int count) {
        deliveredCount += count;
        return this;
    }

    public TakeOrderStatusCounter addRejected(int count) {
        rejectedCount += count;
        return this;
    }

    public TakeOrderStatusCounter addCancelled(int count) {
        cancelledCount += count;
        return this;
    }

    public int getRefundCount() {
        return refundCount;
    }

    public int getCompletedCount() {
        return completedCount;
    }

    public int getDeliveredCount() {
        return deliveredCount;
    }

    public int getRejectedCount() {
        return rejectedCount;
    }

    public int getCancelledCount() {
        return cancelledCount;
    }
}
