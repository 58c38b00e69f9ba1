/*
 * Tracks the outcome of sending a product to the scales for ScaleProductDialog. Every error adds
 * to errorCount and clears isSuccess. onSendResult sets success only while no error has been seen.
 * For example, one error followed by a result still leaves isSuccess false. onReceived hands the
 * final state to ResultRunnable on the main thread.
 */
package com.ixsalia.setting.scale.dialog;

import com.ixsalia.print.util.ThreadUtils;
import com.ixsalia.sapphire.R;
import com.ixsalia.setting.scale.ScaleCallback;
import com.ixsalia.util.ToastUtil;

class SendCallback extends ScaleCallback {
    final ScaleProductDialog scaleProductDialog;
    /**
     * isSuccess starts false, so a reply that arrives without any send result counts as a failure.
     */
    boolean isSuccess = false;
    int errorCount = 0;

    SendCallback(ScaleProductDialog scaleProductDialog) {
        this.scaleProductDialog = scaleProductDialog;
    }

    @Override // com.ixsalia.setting.scale.ScaleCallback
    protected void onNoDevice() {
        ToastUtil.show(R.string.sending_barcode_scale_failed);
    }

    @Override // com.ixsalia.setting.scale.ScaleCallback
    protected void onSendResult(int serialNumValue) {
        super.onSendResult(serialNumValue);
        if (this.errorCount == 0) {
            this.isSuccess = true;
        }
    }

    @Override // com.ixsalia.setting.scale.ScaleCallback
    protected void onError(int serialNumValue) {
        super.onError(serialNumValue);
        this.errorCount++;
        this.isSuccess = false;
    }

    @Override // com.ixsalia.setting.scale.ScaleCallback
    protected void onReceived(int serialNumValue) {
        super.onReceived(serialNumValue);
        // ResultRunnable touches the dialog and its views, so it runs through
        // ThreadUtils.runInMainThread and not on the callback's thread.
        ThreadUtils.runInMainThread(new ResultRunnable(this));
    }
}
