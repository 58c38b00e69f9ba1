/*
 * Passes a choice in the shift date dialog to setDateToViewByShiftDate with true; unlike the fast
 * date and user listeners, it does not call showAllDatas itself.
 */
package com.ixsalia.report.sync;

import com.ixsalia.ui.dialog.DialogCallbacks;
import com.ixsalia.ui.dialog.SelectDialog;

class ShiftDateListener implements SelectDialog.ChoiceListener {
    final OnlineSyncQueueReportActivity activity;

    ShiftDateListener(OnlineSyncQueueReportActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemSelected(int position) {
        this.activity.setDateToViewByShiftDate(position, true);
    }

    @Override
    public void onDialogToggle(boolean opened) {
        DialogCallbacks.onDialogToggle(this, opened);
    }
}
