/*
 * Hands the chosen shift index to the activity, which sets the date range with the flag true.
 * Unlike the fast date listener, it does not call showAllDatas itself. Reverse-order toggles go to
 * DialogCallbacks.
 */
package com.ixsalia.report.onlinepay;

import com.ixsalia.ui.dialog.DialogCallbacks;
import com.ixsalia.ui.dialog.SelectDialog;

class ShiftDateSelectListener implements SelectDialog.ChoiceListener {
    final OnlinePayReportActivity activity;

    ShiftDateSelectListener(OnlinePayReportActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemSelected(int which) {
        activity.setDateToViewByShiftDate(which, true);
    }

    @Override
    public void onReverseOrderChanged(boolean isReverseOrder) {
        DialogCallbacks.onReverseOrderChanged(this, isReverseOrder);
    }
}
