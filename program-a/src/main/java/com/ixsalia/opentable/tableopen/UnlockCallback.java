/*
 * Reports the unlock result to the view and hides the waiting dialog on whatever thread
 * refreshArea calls back on, with no sync step.
 */
package com.ixsalia.opentable.tableopen;

import com.ixsalia.opentable.common.ResultCallback;

class UnlockCallback implements ResultCallback {
    final TableOpenPresenter presenter;

    UnlockCallback(TableOpenPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onComplete(boolean success) {
        presenter.tableView.onUnlockResult(success);
        presenter.hideWaitingDialog();
    }
}
