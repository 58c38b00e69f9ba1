/*
 * Passes BarcodeScaleDialog events back to BarcodeScaleListFragment. It shows save progress
 * directly, moves send results onto the main thread through the connect runnables, and deletes the
 * scale at the owner's recorded position.
 */
package com.ixsalia.setting.scale.fragment;

import com.ixsalia.print.util.ThreadUtils;
import com.ixsalia.setting.scale.ScaleManager;
import com.ixsalia.setting.scale.dialog.BarcodeScaleDialog;

class ScaleDialogCallback implements BarcodeScaleDialog.BarcodeScaleListener {
    final BarcodeScaleListFragment owner;
    /**
     * Fixed for the dialog's lifetime; showScaleDialog rebuilds the dialog when a different value
     * is needed.
     */
    final boolean advanceOnDone;

    ScaleDialogCallback(BarcodeScaleListFragment owner, boolean advanceOnDone) {
        this.owner = owner;
        this.advanceOnDone = advanceOnDone;
    }


    @Override
    public void onSendSuccess() {
        // Send results go through runInMainThread because the runnables change views and show
        // toasts.
        ThreadUtils.runInMainThread(new ConnectSuccessRunnable(this));
    }

    @Override
    public void onSaveStarted() {
        owner.showSaveProgress();
    }

    @Override
    public void onSendFailed() {
        ThreadUtils.runInMainThread(new ConnectFailRunnable(this));
    }

    @Override
    public void onDelete() {
       // The adapter row and the ScaleManager device are removed at the same position, so the two
       // lists stay in step.
       owner. mAdapter.remove(owner.position);
        ScaleManager.getInstance(owner.mContext).removeDevice(owner.position);
    }
}
