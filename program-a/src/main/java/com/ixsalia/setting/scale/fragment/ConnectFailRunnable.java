/*
 * Runs on the main thread after sending to a scale fails: it shows a failure toast, restores the
 * title bar's button, and redraws the row after the tapped one when the dialog was opened from a
 * row.
 */
package com.ixsalia.setting.scale.fragment;

import com.ixsalia.sapphire.R;
import com.ixsalia.util.ToastUtil;

class ConnectFailRunnable implements Runnable {
    final ScaleDialogCallback callback;

    ConnectFailRunnable(ScaleDialogCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        // hideSaveProgress undoes showSaveProgress, which ScaleDialogCallback.onSaveStarted
        // called.
        ToastUtil.showToast(R.string.pos_connect_barcode_scale_fail);
        callback.owner.hideSaveProgress();
        if (callback.advanceOnDone) {
            // +1 for the list header
            callback.owner.selectScaleType(callback.owner.position + 1);
        }
    }
}
