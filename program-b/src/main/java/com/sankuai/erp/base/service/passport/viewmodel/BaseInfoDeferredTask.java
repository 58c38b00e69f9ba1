/*
 * A Runnable that holds two int values fixed at construction and, when run, passes them unchanged
 * to the owner's tickCountdown on whichever thread runs it.
 */
package com.sankuai.erp.base.service.passport.viewmodel;

public final class BaseInfoDeferredTask implements Runnable {
    private final BaseInfoViewModel owner;
    private final int firstArg;
    private final int secondArg;

    public BaseInfoDeferredTask(BaseInfoViewModel owner, int firstArg, int secondArg) {
        this.owner = owner;
        this.firstArg = firstArg;
        this.secondArg = secondArg;
    }

    @Override
    public void run() {
        owner.tickCountdown(firstArg, secondArg);
    }
}
