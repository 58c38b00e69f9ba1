package com.sankuai.erp.retail.business.ui.dialog;

import android.view.View;

/**
 * Passes the clicked view to onCancelClick on the week dialog.
 */
public final class WeekPickCancelClickListener implements View.OnClickListener {
    private final WeekPickDialog weekPickDialog;

    public WeekPickCancelClickListener(WeekPickDialog weekPickDialog) {
        this.weekPickDialog = weekPickDialog;
    }

    @Override
    public void onClick(View v) {
        weekPickDialog.onCancelClick(v);
    }
}
