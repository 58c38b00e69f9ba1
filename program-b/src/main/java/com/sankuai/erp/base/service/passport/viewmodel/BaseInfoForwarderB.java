/*
 * Observer that casts each emitted value to String and hands it to the owner's onSmsCodeChanged; a
 * non-String value throws ClassCastException.
 */
package com.sankuai.erp.base.service.passport.viewmodel;

import android.arch.lifecycle.Observer;

public final class BaseInfoForwarderB implements Observer {
    private final BaseInfoViewModel owner;

    public BaseInfoForwarderB(BaseInfoViewModel owner) {
        this.owner = owner;
    }

    @Override
    public void onChanged(Object arg) {
        owner.onSmsCodeChanged((String) arg);
    }
}
