/*
 * Reacts to a device choice in the import device dialog. It records the device, lists that
 * device's xls and lqk files into the presenter's fileEntries, and opens a second dialog of file
 * paths that FileSelectListener answers. Cancelling that second dialog goes to FileCancelListener.
 */
package com.ixsalia.product.datasource;

import com.ixsalia.backup.BackUpFileHelper;
import com.ixsalia.ui.dialog.DialogCallbacks;
import com.ixsalia.ui.dialog.SelectDialog;
import com.ixsalia.ui.dialog.SelectDialog.ChoiceListener;

/**
 * Handles device selection for import — after a device is selected,
 * scans for importable files and shows a file selection dialog.
 */
class DeviceSelectListener implements ChoiceListener {
    final ImportPresenter presenter;

    DeviceSelectListener(ImportPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onItemSelected(int position) {
        // position indexes arrDevicePath, the same list the device dialog was built from.
        presenter.sSelDevicePath = presenter.arrDevicePath.get(position);
        presenter.selectedDeviceIndex = position;

        presenter.fileEntries = BackUpFileHelper
                .listFiles(presenter.sSelDevicePath, ImportPresenter.FILE_EXTENSIONS, true, true);
        String[] filePaths = new String[presenter.fileEntries.size()];
        for (int i = 0; i < presenter.fileEntries.size(); i++) {
            // The dialog shows full paths; FileSelectListener later reads "path" from fileEntries
            // at the same index.
            filePaths[i] = String.valueOf(presenter.fileEntries.get(i).get("path"));
        }
        // When no files are found, no dialog opens and the view is not told.
        if (filePaths.length > 0) {
            presenter.psDialog = new SelectDialog<>(
                    presenter.context, filePaths, presenter.selectFileListeners);
            presenter.psDialog.setWidth(500);
            presenter.psDialog.setSelect(presenter.selectedFileIndex);
            presenter.psDialog.setOnCancelListener(new FileCancelListener(this));
            presenter.psDialog.show();
        }
    }

    @Override
    public void onDismiss(boolean ok) {
        DialogCallbacks.onDismiss(this, ok);
    }
}
