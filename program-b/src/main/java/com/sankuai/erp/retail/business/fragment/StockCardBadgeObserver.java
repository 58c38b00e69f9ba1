/*
 * A lifecycle Observer that passes each changed value, cast to Integer, to onBadgeChanged on the
 * StockChooseGoodsCardFragment it was built with, unless a Robust patch takes the call.
 */
package com.sankuai.erp.retail.business.fragment;

import android.arch.lifecycle.Observer;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class StockCardBadgeObserver implements Observer {
    public static ChangeQuickRedirect changeRedirect;
    /**
     * This is the single target for every change and is fixed at construction. While the observer
     * stays registered, it holds a reference to the fragment.
     */
    private final StockChooseGoodsCardFragment fragment;

    public StockCardBadgeObserver(StockChooseGoodsCardFragment fragment) {
        this.fragment = fragment;
    }

    @Override // android.arch.lifecycle.Observer
    public void onChanged(Object obj) {
        // Let an installed Robust hot patch take over instead of the original code
        if (PatchProxy.isSupport(new Object[]{obj}, this, changeRedirect, false, "918dcbcd18eebddde537232eb1b95a8e", 4611686018427387904L, new Class[]{Object.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{obj}, this, changeRedirect, false, "918dcbcd18eebddde537232eb1b95a8e", new Class[]{Object.class}, Void.TYPE);
        } else {
            // A null value passes the cast and reaches the fragment as a null Integer. A value of
            // any other type throws ClassCastException here.
            this.fragment.onBadgeChanged((Integer) obj);
        }
    }
}
