/*
 * Routes the buttons of a ConfirmDialog to the callback of the owner reached through
 * handler.this$0, with requestCode deciding what the positive button means.
 */
package com.ixsalia.main;

import com.ixsalia.ui.dialog.ConfirmDialog;

class DialogCallbackAdapter implements ConfirmDialog.ConfirmDialogListener {
    final int requestCode;
    final DialogActionHandler handler;

    DialogCallbackAdapter(DialogActionHandler handler, int requestCode) {
        this.handler = handler;
        this.requestCode = requestCode;
    }

    @Override
    public void onPositiveClick() {
        // Request code -4 makes the positive button a retry; any other code confirms.
        if (requestCode == -4) {
            handler.this$0.callBack.onRetry();
        } else {
            handler.this$0.callBack.onConfirm();
        }
    }

    @Override
    public void onNegativeClick() {
        // The dialog is cancelled before onCancel runs, so the callback sees it already closed.
        handler.this$0.dialog.cancel();
        handler.this$0.callBack.onCancel();
    }

    @Override
    public void onDismiss() {
    }
}
