/*
 * Relays each Integer from an observed lifecycle source to MainActivity.updateButteryIcon on the
 * held activity.
 */
package com.sankuai.erp.retail.business.activity;

import android.arch.lifecycle.Observer;

public final class MainIntegerObserver implements Observer<Integer> {

    private final MainActivity activity;

    public MainIntegerObserver(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onChanged(Integer integer) {
        // The value is passed on without checks.
        activity.updateButteryIcon(integer);
    }
}
