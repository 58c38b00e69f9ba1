/*
 * Turns a background export result, which is posted without a what code, into the export view's
 * success message or a failure view with empty text.
 */
package com.ixsalia.product.datasource;

import android.os.Handler;
import android.os.Message;

import com.ixsalia.basic.RootApplication;
import com.ixsalia.db.R;

/**
 * Handles export-related messages from background threads.
 */
class ExportMessageHandler extends Handler {
    final ExportPresenter presenter;

    ExportMessageHandler(ExportPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void handleMessage(Message msg) {
        // Only a Boolean true (or the string "true") counts as success; a null obj becomes "null"
        // and fails.
        if (Boolean.parseBoolean(String.valueOf(msg.obj))) {
            presenter.exportView.successfulView(
                    RootApplication.getApplication()
                            .getString(R.string.pos_product_export_success));
        } else {
            presenter.exportView.failureView("");
        }
    }
}
