/*
 * Answers both file selection dialogs in ImportPresenter. A valid pick records the file's path and
 * index on the presenter and reports the path to the import view.
 */
package com.ixsalia.product.datasource;

import com.ixsalia.db.R;
import com.ixsalia.ui.dialog.DialogCallbacks;
import com.ixsalia.ui.dialog.SelectDialog.ChoiceListener;

/**
 * Handles file selection for import — after a file is selected,
 * passes the file path back to the View.
 */
class FileSelectListener implements ChoiceListener {
    final ImportPresenter presenter;

    FileSelectListener(ImportPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onItemSelected(int position) {
        // A negative position means no row was chosen and leads to the manual-search prompt.
        if (position > -1) {
            // Looked up by index in fileEntries, so the dialog rows must be built from that same
            // list, in the same order.
            presenter.selectedFilePath = String.valueOf(
                    presenter.fileEntries.get(position).get("path"));
            presenter.selectedFileIndex = position;
            presenter.importView.queryFilesSuccess(presenter.selectedFilePath);
        } else {
            presenter.importView.noFilesView(
                    presenter.context.getString(R.string.pos_please_manual_search));
        }
    }

    @Override
    public void onDismiss(boolean ok) {
        DialogCallbacks.onDismiss(this, ok);
    }
}
