/*
 * A lifecycle Observer that casts each new value to Integer and hands it to onCountChanged on its
 * StockChooseGoodsCardFragment. A Robust patch gets the first chance to handle every change.
 */
package com.sankuai.erp.retail.business.fragment;

import android.arch.lifecycle.Observer;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class StockCardCountObserver implements Observer {
    public static ChangeQuickRedirect changeRedirect;
    /**
     * The fragment is captured once in the constructor, and all count changes are delivered to it.
     */
    private final StockChooseGoodsCardFragment fragment;

    public StockCardCountObserver(StockChooseGoodsCardFragment fragment) {
        this.fragment = fragment;
    }

    @Override // android.arch.lifecycle.Observer
    public void onChanged(Object obj) {
        // Let an installed Robust hot patch take over instead of the original code
        if (PatchProxy.isSupport(new Object[]{obj}, this, changeRedirect, false, "11e13bd415dc9a7d265718c77a434914", 4611686018427387904L, new Class[]{Object.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{obj}, this, changeRedirect, false, "11e13bd415dc9a7d265718c77a434914", new Class[]{Object.class}, Void.TYPE);
        } else {
            // Non-Integer values throw ClassCastException at this cast. A null is allowed and
            // arrives at the fragment as null.
            this.fragment.onCountChanged((Integer) obj);
        }
    }
}
