package com.ixsalia.opentable.tableops;

class NotifyCheckFailedRunnable implements Runnable {
    final EntityCheckCallback entityCheckCallback;

    NotifyCheckFailedRunnable(EntityCheckCallback entityCheckCallback) {
        this.entityCheckCallback = entityCheckCallback;
    }

    @Override
    public void run() {
        // Reports a failed table load, passing the original entity and showDialog unchanged, then
        // hides the waiting dialog.
        entityCheckCallback.presenter.listener.onTableChecked(false, entityCheckCallback.entity, entityCheckCallback.showDialog);
        entityCheckCallback.presenter.hideWaitingDialog();
    }
}
