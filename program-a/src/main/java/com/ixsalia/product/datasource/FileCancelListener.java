/*
 * When the file list opened from a device choice is cancelled, reaches the import presenter
 * through that DeviceSelectListener and shows the manual-search prompt in the no-files view.
 */
package com.ixsalia.product.datasource;

import android.content.DialogInterface;

import com.ixsalia.db.R;

/** Handles file selection dialog cancellation — shows manual file search prompt. */
class FileCancelListener implements DialogInterface.OnCancelListener {
    final DeviceSelectListener deviceSelectListener;

    FileCancelListener(DeviceSelectListener deviceSelectListener) {
        this.deviceSelectListener = deviceSelectListener;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        deviceSelectListener.presenter.importView.noFilesView(
                deviceSelectListener.presenter.context.getString(R.string.pos_please_manual_search));
    }
}
