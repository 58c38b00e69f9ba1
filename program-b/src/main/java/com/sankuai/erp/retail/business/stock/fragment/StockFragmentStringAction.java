/*
 * Action1 that casts each received value to String and passes it to updateCart on the
 * StockFragment it was built with.
 */
package com.sankuai.erp.retail.business.stock.fragment;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import rx.functions.Action1;

public final class StockFragmentStringAction implements Action1 {
    public static ChangeQuickRedirect changeQuickRedirect;
    private final StockFragment fragment;

    public StockFragmentStringAction(StockFragment stockFragment) {
        this.fragment = stockFragment;
    }

    @Override
    public void call(Object obj) {
        if (PatchProxy.isSupport(new Object[]{obj}, this, changeQuickRedirect, false, "de7216eb42684734f2a65f02d9e7471a", 4611686018427387904L, new Class[]{Object.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{obj}, this, changeQuickRedirect, false, "de7216eb42684734f2a65f02d9e7471a", new Class[]{Object.class}, Void.TYPE);
        } else {
            // Null is passed on as null; a non-String value throws ClassCastException.
            fragment.updateCart((String) obj);
        }
    }
}
