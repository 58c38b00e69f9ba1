/*
 * Main-thread step that tells the view whether checkout succeeded and then dismisses the waiting
 * dialog shown by openArea. It reaches the presenter back through CheckoutCallback and
 * AreaCallback.
 */
package com.ixsalia.opentable.tableopen;

class CheckoutResultRunnable implements Runnable {
    final CheckoutCallback checkoutCallback;
    final boolean success;

    CheckoutResultRunnable(CheckoutCallback checkoutCallback, boolean success) {
        this.checkoutCallback = checkoutCallback;
        this.success = success;
    }

    @Override
    public void run() {
        checkoutCallback.areaCallback.presenter.tableView.onCheckoutResult(success);
        checkoutCallback.areaCallback.presenter.hideWaitingDialog();
    }
}
