/*
 * Handles a quick date choice in three steps. The dialog is marked with the chosen index first,
 * then the activity sets the date range from that index and the fast date button, and finally all
 * data is reloaded. Reverse-order toggles go to DialogCallbacks.
 */
package com.ixsalia.report.onlinepay;

import com.ixsalia.ui.dialog.DialogCallbacks;
import com.ixsalia.ui.dialog.SelectDialog;

class FastDateSelectListener implements SelectDialog.ChoiceListener {
    final OnlinePayReportActivity activity;

    FastDateSelectListener(OnlinePayReportActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemSelected(int which) {
        activity.fastSelectDateDialog.setSelect(which);
        activity.setDateToViewByFastDate(activity.fastDateShowTextButton, which);
        activity.showAllDatas();
    }

    @Override
    public void onReverseOrderChanged(boolean isReverseOrder) {
        DialogCallbacks.onReverseOrderChanged(this, isReverseOrder);
    }
}
