package com.sankuai.erp.retail.business.ui.dialog;

import android.view.View;

/**
 * Passes the clicked view to onOkClick on the week dialog, whatever the class name suggests.
 */
public final class WeekPickCancelClickListener implements View.OnClickListener {
    private final WeekPickDialog weekPickDialog;

    public WeekPickCancelClickListener(WeekPickDialog weekPickDialog) {
        this.weekPickDialog = weekPickDialog;
    }

    @Override
    public void onClick(View v) {
        weekPickDialog.onOkClick(v);
    }
}
