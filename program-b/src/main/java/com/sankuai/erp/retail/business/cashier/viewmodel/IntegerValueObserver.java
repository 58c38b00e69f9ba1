/*
 * CashierOddSettingViewModel registers one on observeNoCashOddMode to mirror that setting into
 * secondOddValue.
 */
package com.sankuai.erp.retail.business.cashier.viewmodel;

import android.arch.lifecycle.MutableLiveData;
import android.arch.lifecycle.Observer;

// Forwards every observed value into the target LiveData.
public final class IntegerValueObserver implements Observer {
    private final MutableLiveData target;

    public IntegerValueObserver(MutableLiveData target) {
        this.target = target;
    }

    public static Observer of(MutableLiveData target) {
        return new IntegerValueObserver(target);
    }

    @Override
    public void onChanged(Object o) {
        // A null passes the cast, but a non-Integer throws ClassCastException; setValue must run
        // on the main thread.
        target.setValue((Integer) o);
    }
}
