/*
 * Runnable for a background thread that calls QrBalanceDialog.onOverLimit, which pings the entered
 * IP and then adds the scale.
 */
package com.sankuai.erp.retail.business.hardware.dialog;

public final class ConnectRunnable implements Runnable {
    private final QrBalanceDialog dialog;

    public ConnectRunnable(QrBalanceDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void run() {
        dialog.onOverLimit();
    }
}
