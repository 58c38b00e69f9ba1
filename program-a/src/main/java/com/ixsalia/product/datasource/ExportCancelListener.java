/*
 * When the export device list is cancelled, shows the no-disk view with the manual-search prompt;
 * the selected path stays as it was.
 */
package com.ixsalia.product.datasource;

import android.content.DialogInterface;

import com.ixsalia.db.R;

/** Handles export dialog cancellation — shows manual file search prompt. */
class ExportCancelListener implements DialogInterface.OnCancelListener {
    final ExportPresenter presenter;

    ExportCancelListener(ExportPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        presenter.exportView.noUdiskView(
                presenter.context.getString(R.string.pos_please_manual_search));
    }
}
