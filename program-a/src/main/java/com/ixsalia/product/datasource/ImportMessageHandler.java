/*
 * Runs on this handler's looper and turns import background results into the import view's success
 * or failure messages, choosing the case by msg.what.
 */
package com.ixsalia.product.datasource;

import android.os.Handler;
import android.os.Message;

import com.ixsalia.basic.RootApplication;
import com.ixsalia.vip.R;

/**
 * Handles background import-related messages on the main thread.
 */
class ImportMessageHandler extends Handler {
    final ImportPresenter presenter;

    ImportMessageHandler(ImportPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void handleMessage(Message msg) {
        // Codes 1 and 3 are posted by LqkImportTask and DeviceScanTask; any other code is ignored.
        switch (msg.what) {
            // LQK import result
            case 1:
                // obj holds isFileEncrypted's boolean; only true (or the string "true") gives
                // success, and a null obj fails.
                if (Boolean.parseBoolean(String.valueOf(msg.obj))) {
                    presenter.importView.successfulView(
                            RootApplication.getApplication()
                                    .getString(com.ixsalia.db.R.string.pos_product_import_success));
                } else {
                    presenter.importView.failureView(
                            RootApplication.getApplication()
                                    .getString(com.ixsalia.db.R.string.pos_product_import_failed));
                }
                break;

            // import result, arg1 == 1 carries the error text in obj
            case 2:
                // The success text is fixed and the failure text comes from obj; arg1 values other
                // than 0 and 1 leave the view unchanged.
                if (msg.arg1 == 0) {
                    presenter.importView.successfulView(
                            RootApplication.getApplication()
                                    .getString(com.ixsalia.db.R.string.pos_product_import_success));
                } else if (msg.arg1 == 1) {
                    presenter.importView.failureView(String.valueOf(msg.obj));
                }
                break;

            // device step result
            case 3:
                // obj is the permission check result for the selected device; the strings in this
                // case come from the vip resources, not db as in cases 1 and 2.
                if (Boolean.parseBoolean(String.valueOf(msg.obj))) {
                    presenter.importView.successfulView(
                            RootApplication.getApplication()
                                    .getString(R.string.pos_product_down_success));
                } else {
                    presenter.importView.failureView(
                            RootApplication.getApplication()
                                    .getString(R.string.pos_product_down_fail));
                }
                break;
        }
    }
}
