/*
 * When the import device list is cancelled without a choice, puts the import view into its
 * no-files state with the manual-search prompt.
 */
package com.ixsalia.product.datasource;

import android.content.DialogInterface;

import com.ixsalia.db.R;

/** Handles device selection dialog cancellation — shows manual file search prompt. */
class DeviceCancelListener implements DialogInterface.OnCancelListener {
    final ImportPresenter presenter;

    DeviceCancelListener(ImportPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        presenter.importView.noFilesView(
                presenter.context.getString(R.string.pos_please_manual_search));
    }
}
