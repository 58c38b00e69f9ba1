/*
 * Observer that casts each emitted value to String and passes it to the owner's
 * onCategoryNameChanged; a non-String value throws ClassCastException.
 */
package com.sankuai.erp.base.service.passport.viewmodel;

import android.arch.lifecycle.Observer;

public final class PoiInfoCategoryNameObserver implements Observer {
    private final PoiInfoViewModel owner;

    public PoiInfoCategoryNameObserver(PoiInfoViewModel owner) {
        this.owner = owner;
    }

    @Override
    public void onChanged(Object arg) {
        owner.onCategoryNameChanged((String) arg);
    }
}
