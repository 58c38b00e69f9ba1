/*
 * Runs on the main thread after sending to a scale succeeds: it shows a success toast, restores
 * the title bar's button, and redraws the row after the tapped one when the dialog was opened from
 * a row.
 */
package com.ixsalia.setting.scale.fragment;

import com.ixsalia.sapphire.R;
import com.ixsalia.util.ToastUtil;

class ConnectSuccessRunnable implements Runnable {
    final ScaleDialogCallback callback;

    ConnectSuccessRunnable(ScaleDialogCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        // hideSaveProgress undoes showSaveProgress, which ScaleDialogCallback.onSaveStarted
        // called.
        ToastUtil.showToast(R.string.pos_connect_barcode_scale_success);
        callback.owner.hideSaveProgress();
        if (callback.advanceOnDone) {
            // +1 for the list header
            callback.owner.selectScaleType(callback.owner.position + 1);
        }
    }
}
