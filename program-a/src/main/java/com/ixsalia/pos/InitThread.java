package com.ixsalia.pos;

import android.app.Activity;

/**
 * Started once a takeaway binding page reports back: checks whether this device is the shop's main
 * push device, and prompts to make it so (or notes auto-confirm) as the takeaway screens do.
 */
public class InitThread extends Thread {
    private final Activity activity;

    public InitThread(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        TakeawayDialogHelper.checkMainDeviceStatus(activity, true);
    }
}
