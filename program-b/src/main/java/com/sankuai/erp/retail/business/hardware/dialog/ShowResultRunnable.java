/*
 * Carries a connection outcome to the UI thread: QrBalanceDialog.postResult posts it, and it calls
 * showResult with the stored flag.
 */
package com.sankuai.erp.retail.business.hardware.dialog;

public final class ShowResultRunnable implements Runnable {
    private final QrBalanceDialog dialog;
    private final boolean connected;

    public ShowResultRunnable(QrBalanceDialog dialog, boolean connected) {
        this.dialog = dialog;
        this.connected = connected;
    }

    @Override
    public void run() {
        dialog.showResult(connected);
    }
}
