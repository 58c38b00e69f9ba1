/*
 * Receives a worker thread's Boolean result and updates the export fragment's UI. It shows a
 * toast, closes the export dialog on success and restores the export controls.
 */
package com.ixsalia.pos.features;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.ixsalia.db.R;
import com.ixsalia.util.toast.ToastUtils;

class ExportResultHandler extends Handler {
    final ScanOrderExportFragment fragment;

    ExportResultHandler(ScanOrderExportFragment fragment) {
        super();
        this.fragment = fragment;
    }

    public void handleMessage(Message msg) {
        // The worker posts a Boolean in obj. String.valueOf then parseBoolean yields true only for
        // "true", so a null obj counts as failure.
        boolean result = Boolean.parseBoolean(String.valueOf(msg.obj));
        if (result) {
            ToastUtils.INSTANCE.showMessageRes(fragment.mContext, R.string.pos_export_success);
            // On failure the export dialog stays open, so the user can retry.
            fragment.exportDialog.dismiss();
        } else {
            ToastUtils.INSTANCE.showMessageRes(fragment.mContext, R.string.pos_export_fail);
        }
        // These three steps run in both cases, hiding the progress view, showing the button and
        // re-enabling the row disabled by its click listener.
        fragment.ivExportProgress.setVisibility(View.GONE);
        fragment.btnExport.setVisibility(View.VISIBLE);
        fragment.rlExport.setClickable(true);

    }
}
