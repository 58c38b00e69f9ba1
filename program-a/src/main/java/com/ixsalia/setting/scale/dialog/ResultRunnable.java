/*
 * Runs on the main thread once SendCallback gets a reply. It cancels ScaleProductDialog and sets
 * the product state to 0 on success or 1 on failure. It then passes showNotSend to onSaved.
 */
package com.ixsalia.setting.scale.dialog;

class ResultRunnable implements Runnable {
    final SendCallback sendCallback;

    ResultRunnable(SendCallback sendCallback) {
        this.sendCallback = sendCallback;
    }

    @Override
    public void run() {
        this.sendCallback.scaleProductDialog.cancel();
        this.sendCallback.scaleProductDialog.scaleProduct.setState(!this.sendCallback.isSuccess ? 1 : 0);
        if (this.sendCallback.scaleProductDialog.mCallBack != null) {
            this.sendCallback.scaleProductDialog.mCallBack.onSaved(this.sendCallback.scaleProductDialog.showNotSend);
        }
    }
}
