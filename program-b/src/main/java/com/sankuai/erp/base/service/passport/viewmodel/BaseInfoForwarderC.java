/*
 * Observer that casts each emitted value to String and hands it to the owner's onPasswordChanged;
 * a non-String value throws ClassCastException.
 */
package com.sankuai.erp.base.service.passport.viewmodel;

import android.arch.lifecycle.Observer;

public final class BaseInfoForwarderC implements Observer {
    private final BaseInfoViewModel owner;

    public BaseInfoForwarderC(BaseInfoViewModel owner) {
        this.owner = owner;
    }

    @Override
    public void onChanged(Object arg) {
        owner.onPasswordChanged((String) arg);
    }
}
