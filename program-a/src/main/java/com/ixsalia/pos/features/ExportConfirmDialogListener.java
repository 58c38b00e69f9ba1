/*
 * Reacts to a confirm dialog's buttons. Positive saves the given fragment, close does nothing, and
 * negative navigates according to targetids.
 */
package com.ixsalia.pos.features;

import com.ixsalia.pos.industry.weiorder.SaveableFragment;
import com.ixsalia.ui.dialog.ConfirmDialog;
import com.ixsalia.util.log.AppLogger;

class ExportConfirmDialogListener implements ConfirmDialog.ConfirmDialogListener {
    final ScanCodeOrderDishesActivity activity;
    final SaveableFragment fragment;
    final int targetids;

    ExportConfirmDialogListener(ScanCodeOrderDishesActivity activity, SaveableFragment fragment, int targetids) {
        this.activity = activity;
        this.fragment = fragment;
        this.targetids = targetids;
    }

    @Override
    public void onPositiveClick() {
        fragment.save();

    }

    @Override
    public void onCloseClick() {

    }

    @Override
    public void onNegativeClick() {
        // A positive id switches the activity to that fragment, with false as the second argument.
        // Minus one finishes the activity, and zero or any other negative value is only logged.
        if (targetids > 0) {
            activity.replaceFragment(targetids, false);
        } else if (targetids == -1) {
            activity.finish();
        } else {
            AppLogger.INSTANCE.debugLong("wrong argument %d", targetids, new Object[0]);
        }
    }
}
