/*
 * Adapts MainActivity.updateNoNetworkWarning to the Runnable interface and keeps a strong
 * reference to the activity while the task lives.
 */
package com.sankuai.erp.retail.business.activity;

/**
 * Holds the activity; each run calls MainActivity.updateNoNetworkWarning.
 */
public final class NoNetworkWarningTask implements Runnable {

    private final MainActivity activity;

    public NoNetworkWarningTask(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.updateNoNetworkWarning();
    }
}
