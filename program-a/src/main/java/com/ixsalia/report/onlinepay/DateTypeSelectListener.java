/*
 * Forwards the index chosen in a selection dialog to the activity's order status handler.
 * Reverse-order toggles go to the shared DialogCallbacks helper, with this listener as the source.
 */
package com.ixsalia.report.onlinepay;

import com.ixsalia.ui.dialog.DialogCallbacks;
import com.ixsalia.ui.dialog.SelectDialog;

/**
 * 订单状态选择
 */
public final class DateTypeSelectListener implements SelectDialog.ChoiceListener {
    private final OnlinePayReportActivity activity;

    public DateTypeSelectListener(OnlinePayReportActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onItemSelected(int index) {
        activity.onOrderStatusModeSelected(index);
    }

    @Override
    public void onReverseOrderChanged(boolean isReverseOrder) {
        DialogCallbacks.onReverseOrderChanged(this, isReverseOrder);
    }
}
