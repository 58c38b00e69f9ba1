/*
 * Runnable wrapper for the static TimeErrorDialogManager.checkTime; the class has no state, so one
 * shared instance is enough.
 */
package com.sankuai.erp.retail.business.activity;

import com.sankuai.erp.retail.business.time.TimeErrorDialogManager;

public final class TimeUpdateTask implements Runnable {

    public static final Runnable INSTANCE = new TimeUpdateTask();

    @Override
    public void run() {
        TimeErrorDialogManager.checkTime();
    }
}
