package com.ixsalia.opentable.tableopen;

class SyncFailureRunnable implements Runnable {
    final OpenTableCallback openTableCallback;
    final String tableNo;

    SyncFailureRunnable(OpenTableCallback openTableCallback, String tableNo) {
        this.openTableCallback = openTableCallback;
        this.tableNo = tableNo;
    }

    @Override
    public void run() {
        // Reports a failed lookup; no sync was started, so success is always false here. The
        // waiting dialog is hidden after the view has the result.
        openTableCallback.presenter.tableView.showOpenResult(false, tableNo, openTableCallback.tableCode);
        openTableCallback.presenter.hideWaitingDialog();
    }
}
