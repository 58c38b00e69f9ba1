/*
 * Passes the position chosen in the order status dialog to onOrderStatusSelected on the activity,
 * and reports dialog open and close to DialogCallbacks.
 */
package com.ixsalia.report.sync;

import com.ixsalia.ui.dialog.DialogCallbacks;
import com.ixsalia.ui.dialog.SelectDialog;

public final class StatusDialogListener implements SelectDialog.ChoiceListener {
    private final OnlineSyncQueueReportActivity activity;

    public StatusDialogListener(OnlineSyncQueueReportActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDialogToggle(boolean opened) {
        DialogCallbacks.onDialogToggle(this, opened);
    }

    @Override
    public final void onItemSelected(int position) {
        this.activity.onOrderStatusSelected(position);
    }
}
