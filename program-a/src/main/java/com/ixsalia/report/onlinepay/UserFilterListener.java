/*
 * Applies the chosen user index as the report's filter and then reloads all data, in that order.
 * Reverse-order toggles go to DialogCallbacks.
 */
package com.ixsalia.report.onlinepay;

import com.ixsalia.ui.dialog.DialogCallbacks;
import com.ixsalia.ui.dialog.SelectDialog;

class UserFilterListener implements SelectDialog.ChoiceListener {
    final OnlinePayReportActivity activity;

    UserFilterListener(OnlinePayReportActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemSelected(int which) {
        activity.onChangeFilterUser(which);
        activity.showAllDatas();
    }

    @Override
    public void onReverseOrderChanged(boolean isReverseOrder) {
        DialogCallbacks.onReverseOrderChanged(this, isReverseOrder);
    }
}
