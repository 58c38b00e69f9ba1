/*
 * Runnable that, each time it runs, advances the ad carousel of the given presentation by calling
 * its task entry point.
 */
package com.sankuai.erp.retail.business.vicedisplay;

/**
 * 广告轮播定时任务
 */

public final class AdRotateTask implements Runnable {
    private final ViceDisplayPresentation presentation;

    public AdRotateTask(ViceDisplayPresentation presentation) {
        this.presentation = presentation;
    }

    @Override
    public void run() {
        presentation.rotateAdFromTask();
    }
}
