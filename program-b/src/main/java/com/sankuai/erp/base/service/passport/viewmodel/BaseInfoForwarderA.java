/*
 * Observer that casts each emitted value to String and hands it to the owner's onPhoneChanged; a
 * non-String value throws ClassCastException.
 */
package com.sankuai.erp.base.service.passport.viewmodel;

import android.arch.lifecycle.Observer;

public final class BaseInfoForwarderA implements Observer {
    private final BaseInfoViewModel owner;

    public BaseInfoForwarderA(BaseInfoViewModel owner) {
        this.owner = owner;
    }

    @Override
    public void onChanged(Object arg) {
        owner.onPhoneChanged((String) arg);
    }
}
