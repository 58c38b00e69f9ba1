/*
 * Passes each new value of the observed user-id data to LocationProvider.requestLocation, so
 * location requests start once an id becomes available.
 */
package com.sankuai.erp.base.service.locate;

import android.arch.lifecycle.Observer;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class UuidObserver implements Observer {
    public static ChangeQuickRedirect changeQuickRedirect;
    private final LocationProvider provider;

    public UuidObserver(LocationProvider locationProvider) {
        this.provider = locationProvider;
    }

    @Override // android.arch.lifecycle.Observer
    public void onChanged(Object value) {
        if (PatchProxy.isSupport(new Object[]{value}, this, changeQuickRedirect, false, "33d2a1684020bc748559844171b33f19",
                4611686018427387904L, new Class[]{Object.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{value}, this, changeQuickRedirect, false,
                    "33d2a1684020bc748559844171b33f19", new Class[]{Object.class}, Void.TYPE);
        } else {
            // The value must be a String or null: any other type throws ClassCastException here,
            // and requestLocation skips null or empty values.
            this.provider.requestLocation((String) value);
        }
    }
}
