/*
 * Runs on the main thread after a general operation: it tells the view whether the operation
 * succeeded, then flags the timeout controller as responded and hides the waiting dialog, in that
 * order.
 */
package com.ixsalia.opentable.pos;

class OperationDoneRunnable implements Runnable{

    final MainThreadResultCallback callback;
    final boolean success;

    OperationDoneRunnable(MainThreadResultCallback callback, boolean success) {
        this.callback = callback;
        this.success = success;
    }

    @Override
    public void run() {
        callback.presenter.view.onOperationFinished(success);
        callback.presenter.timeOutController.setResponded(true);
        callback.presenter.hideWaitingDialog();
    }
}
