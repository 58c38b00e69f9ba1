package com.sankuai.erp.retail.business.ui.dialog;

import android.view.View;

/**
 * Passes the clicked view to onCancelClick on the week dialog, whatever the class name suggests.
 */
public final class WeekPickConfirmClickListener implements View.OnClickListener {

    private final WeekPickDialog weekPickDialog;

    public WeekPickConfirmClickListener(WeekPickDialog weekPickDialog) {
        this.weekPickDialog = weekPickDialog;
    }

    @Override
    public void onClick(View v) {
        weekPickDialog.onCancelClick(v);
    }
}
