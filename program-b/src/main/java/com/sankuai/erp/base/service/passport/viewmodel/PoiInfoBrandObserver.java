/*
 * Observer that casts each emitted value to String and passes it to the owner's
 * onBrandNameChanged; a non-String value throws ClassCastException.
 */
package com.sankuai.erp.base.service.passport.viewmodel;

import android.arch.lifecycle.Observer;

public final class PoiInfoBrandObserver implements Observer {
    private final PoiInfoViewModel owner;

    public PoiInfoBrandObserver(PoiInfoViewModel owner) {
        this.owner = owner;
    }

    @Override
    public void onChanged(Object arg) {
        owner.onBrandNameChanged((String) arg);
    }
}
