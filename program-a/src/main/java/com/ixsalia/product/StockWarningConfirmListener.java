/*
 * Handles the stock warning confirm dialog, either resetting the current fragment's container or
 * leaving the activity.
 */
package com.ixsalia.product;

import com.ixsalia.product.importer.ContainerInitializer;
import com.ixsalia.ui.dialog.ConfirmDialog;

class StockWarningConfirmListener implements ConfirmDialog.ConfirmDialogListener {
    final StockWarningActivity activity;
    final boolean handleFragmentBack;

    StockWarningConfirmListener(StockWarningActivity activity, boolean handleFragmentBack) {
        this.activity = activity;
        this.handleFragmentBack = handleFragmentBack;
    }

    @Override
    public void onConfirm() {
        // Only when the flag is set and the current fragment is a ContainerInitializer does the
        // title bar get rebuilt, without leaving; otherwise the activity clears its data, then
        // finishes.
        if (activity.currentFragment instanceof ContainerInitializer && handleFragmentBack) {
            ((ContainerInitializer) activity.currentFragment).initContainer(activity.titleBar);
        } else {
            activity.clear();
            activity.finish();
        }
    }

    @Override
    public void onClose() {

    }

    @Override
    public void onCancel() {
        // Cancel finishes without the clear call that confirm makes.
        activity.finish();
    }
}
