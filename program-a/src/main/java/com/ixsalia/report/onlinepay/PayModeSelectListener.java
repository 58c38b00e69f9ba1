/*
 * Forwards the index chosen in a selection dialog to the activity's business mode handler.
 * Reverse-order toggles go to the shared DialogCallbacks helper, with this listener as the source.
 */
package com.ixsalia.report.onlinepay;

import com.ixsalia.ui.dialog.DialogCallbacks;
import com.ixsalia.ui.dialog.SelectDialog;

/**
 * 业务模式选择
 */
public final class PayModeSelectListener implements SelectDialog.ChoiceListener {
    private final OnlinePayReportActivity activity;

    public PayModeSelectListener(OnlinePayReportActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onItemSelected(int index) {
        activity.onBusinessModeSelected(index);
    }

    @Override
    public void onReverseOrderChanged(boolean isReverseOrder) {
        DialogCallbacks.onReverseOrderChanged(this, isReverseOrder);
    }
}
