/*
 * Runnable that refreshes the presentation's date text; that refresh reposts this task one period
 * later, so the clock keeps repeating.
 */
package com.sankuai.erp.retail.business.vicedisplay;

/**
 * 时钟定时任务
 */

public final class ClockRefreshTask implements Runnable {
    private final ViceDisplayPresentation presentation;

    public ClockRefreshTask(ViceDisplayPresentation presentation) {
        this.presentation = presentation;
    }

    @Override
    public void run() {
        presentation.refreshClock();
    }
}
