package com.ixsalia.opentable.tableopen;

class CheckoutFailureRunnable implements Runnable {
    final AreaCallback areaCallback;

    CheckoutFailureRunnable(AreaCallback areaCallback) {
        this.areaCallback = areaCallback;
    }

    @Override
    public void run() {
        // Area load failed before any sync, so checkout is reported as failed; then the waiting
        // dialog shown by openArea is hidden.
        areaCallback.presenter.tableView.onCheckoutResult(false);
        areaCallback.presenter.hideWaitingDialog();
    }
}
