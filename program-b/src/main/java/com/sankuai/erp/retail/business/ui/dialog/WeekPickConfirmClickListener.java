package com.sankuai.erp.retail.business.ui.dialog;

import android.view.View;

/**
 * Passes the clicked view to onOkClick on the week dialog.
 */
public final class WeekPickConfirmClickListener implements View.OnClickListener {

    private final WeekPickDialog weekPickDialog;

    public WeekPickConfirmClickListener(WeekPickDialog weekPickDialog) {
        this.weekPickDialog = weekPickDialog;
    }

    @Override
    public void onClick(View v) {
        weekPickDialog.onOkClick(v);
    }
}
