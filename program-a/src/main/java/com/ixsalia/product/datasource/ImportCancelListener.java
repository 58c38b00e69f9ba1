/*
 * When the file list that getDevice opens for a single device is cancelled, the import view shows
 * its no-files state with the manual-search prompt.
 */
package com.ixsalia.product.datasource;

import android.content.DialogInterface;

import com.ixsalia.db.R;

/** Handles import dialog cancellation — shows manual file search prompt. */
class ImportCancelListener implements DialogInterface.OnCancelListener {
    final ImportPresenter presenter;

    ImportCancelListener(ImportPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        presenter.importView.noFilesView(
                presenter.context.getString(R.string.pos_please_manual_search));
    }
}
