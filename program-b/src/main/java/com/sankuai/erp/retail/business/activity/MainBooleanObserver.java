/*
 * Relays each Boolean from an observed lifecycle source to MainActivity.updateTimeErrorDialog on
 * the held activity.
 */
package com.sankuai.erp.retail.business.activity;

import android.arch.lifecycle.Observer;

public final class MainBooleanObserver implements Observer<Boolean> {

    private final MainActivity activity;

    public MainBooleanObserver(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onChanged(Boolean aBoolean) {
        // The value is passed on without checks.
        activity.updateTimeErrorDialog(aBoolean);
    }
}
