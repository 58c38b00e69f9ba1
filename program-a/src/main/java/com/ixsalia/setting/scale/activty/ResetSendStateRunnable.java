/*
 * Restores the idle send controls when run: the send-all button becomes visible again and the
 * progress indicator is removed from layout.
 */
package com.ixsalia.setting.scale.activty;

import android.view.View;

class ResetSendStateRunnable implements Runnable {
    final BarcodeScaleProductListActivity activity;
    ResetSendStateRunnable(BarcodeScaleProductListActivity activity) {
        this.activity = activity;
    }
    @Override
    public void run() {
        activity.sendAllButton.setVisibility(View.VISIBLE);
        activity.sendProgress.setVisibility(View.GONE);
    }
}
