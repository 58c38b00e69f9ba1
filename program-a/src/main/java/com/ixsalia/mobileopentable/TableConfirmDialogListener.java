/*
 * Confirm-dialog listener bound to one table; confirming opens that table through the activity,
 * while cancel and dismiss do nothing.
 */
package com.ixsalia.mobileopentable;

import com.ixsalia.opentable.common.entity.TableEntity;
import com.ixsalia.ui.dialog.ConfirmDialog;

class TableConfirmDialogListener implements ConfirmDialog.ConfirmDialogListener {
    final PhoneOpenTableActivity activity;
    final TableEntity table;

    TableConfirmDialogListener(
            PhoneOpenTableActivity activity
            , TableEntity table
    ) {
        this.activity = activity;
        this.table = table;
    }
    @Override
    public void onCancel() {

    }

    @Override
    public void onConfirm() {
        // openParam, openExtra and openOption are read from the activity at confirm time, not at
        // construction, so any change made in between is used.
        activity.openTable(activity.openParam, activity.openExtra, table, activity.openOption);
    }

    @Override
    public void onDismiss() {

    }
}
