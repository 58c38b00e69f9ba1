/*
 * Rx mapping function that turns an Integer day into the result of the week dialog's isValidDay
 * check.
 */
package com.sankuai.erp.retail.business.ui.dialog;

import rx.functions.Func1;

public final class WeekPickMapFunc implements Func1 {
    private final WeekPickDialog weekPickDialog;

    public WeekPickMapFunc(WeekPickDialog weekPickDialog) {
        this.weekPickDialog = weekPickDialog;
    }

    @Override
    public Object call(Object o) {
        return weekPickDialog.isValidDay((Integer) o);
    }
}
