/*
 * Rx action that casts its argument to Integer and clears that day on the week dialog via
 * clearDay.
 */
package com.sankuai.erp.retail.business.ui.dialog;

import rx.functions.Action1;

public final class WeekPickSelectAction implements Action1 {

    private final WeekPickDialog weekPickDialog;

    public WeekPickSelectAction(WeekPickDialog weekPickDialog) {
        this.weekPickDialog = weekPickDialog;
    }

    @Override
    public void call(Object o) {
        weekPickDialog.clearDay((Integer) o);
    }
}
