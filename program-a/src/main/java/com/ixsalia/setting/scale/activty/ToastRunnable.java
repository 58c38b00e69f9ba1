/*
 * Shows the stored message through ToastUtil when run, which lets a toast be queued as a task like
 * the other runnables.
 */
package com.ixsalia.setting.scale.activty;

import com.ixsalia.util.ToastUtil;

class ToastRunnable implements Runnable {
    final BarcodeScaleProductListActivity activity;
    final String message;
    ToastRunnable(BarcodeScaleProductListActivity activity, String message) {
        this.activity = activity;
        this.message = message;
    }
    @Override
    public void run() {
        ToastUtil.show(message);
    }
}
