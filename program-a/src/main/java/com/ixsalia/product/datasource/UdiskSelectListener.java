/*
 * Answers the export device dialog: a valid pick stores the device path and index on
 * ExportPresenter and reports the path to the export view.
 */
package com.ixsalia.product.datasource;

import com.ixsalia.db.R;
import com.ixsalia.ui.dialog.DialogCallbacks;
import com.ixsalia.ui.dialog.SelectDialog.ChoiceListener;

/**
 * Handles U-disk selection for export — after a disk is selected,
 * passes the disk path back to the View.
 */
class UdiskSelectListener implements ChoiceListener {
    final ExportPresenter presenter;

    UdiskSelectListener(ExportPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onItemSelected(int position) {
        // A negative position means no device was chosen.
        if (position > -1) {
            // position indexes arrDevicePath, from which getDevice built the dialog rows in the
            // same order.
            presenter.sSelDevicePath = presenter.arrDevicePath.get(position);
            presenter.selectedDeviceIndex = position;
            presenter.exportView.queryUdiskSuccess(presenter.sSelDevicePath);
        } else {
            presenter.importView.noFilesView(
                    presenter.context.getString(R.string.pos_please_manual_search));
        }
    }

    @Override
    public void onDismiss(boolean dismissSource) {
        DialogCallbacks.onDismiss(this, dismissSource);
    }
}
