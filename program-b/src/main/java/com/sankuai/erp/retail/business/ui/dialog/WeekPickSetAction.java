/*
 * Rx action that casts its argument to Integer and marks that day selected on the week dialog.
 */
package com.sankuai.erp.retail.business.ui.dialog;

import rx.functions.Action1;

public final class WeekPickSetAction implements Action1 {

    private final WeekPickDialog weekPickDialog;

    public WeekPickSetAction(WeekPickDialog weekPickDialog) {
        this.weekPickDialog = weekPickDialog;
    }

    @Override
    public void call(Object o) {
        weekPickDialog.selectDay((Integer) o);
    }
}
