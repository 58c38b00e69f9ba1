/*
 * Handles a choice in the fast date dialog: it marks the chosen position, applies that date range
 * to the activity's fast date button, then reloads the report list.
 */
package com.ixsalia.report.sync;

import com.ixsalia.ui.dialog.DialogCallbacks;
import com.ixsalia.ui.dialog.SelectDialog;

class FastDateListener implements SelectDialog.ChoiceListener {
    final OnlineSyncQueueReportActivity activity;

    FastDateListener(OnlineSyncQueueReportActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemSelected(int position) {
        activity.fastSelectDateDialog.setSelect(position);
        // The range is stored before showAllDatas so the reload uses it.
        activity.setDateToViewByFastDate(activity.fastDateShowTextButton, position);
        activity.showAllDatas();
    }

    @Override
    public void onDialogToggle(boolean opened) {
        DialogCallbacks.onDialogToggle(this, opened);
    }
}
