/*
 * An RxJava Action1 that forwards each event to onSearchFocusRequested on its
 * StockGoodsPickFragment. A Robust patch may run in place of that call.
 */
package com.sankuai.erp.retail.business.fragment;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import rx.functions.Action1;

public final class StockPickResultAction implements Action1 {
    public static ChangeQuickRedirect changeRedirect;
    /**
     * This is the fixed receiver for every event. It is assigned once in the constructor.
     */
    private final StockGoodsPickFragment fragment;

    public StockPickResultAction(StockGoodsPickFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void call(Object event) {
        // Let an installed Robust hot patch take over instead of the original code
        if (PatchProxy.isSupport(new Object[]{event}, this, changeRedirect, false, "ffebe0cdef029ed23abb3a9133511764", 4611686018427387904L, new Class[]{Object.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{event}, this, changeRedirect, false, "ffebe0cdef029ed23abb3a9133511764", new Class[]{Object.class}, Void.TYPE);
        } else {
            // The event is handed over unchanged and uncast, leaving its interpretation to the
            // fragment.
            this.fragment.onSearchFocusRequested(event);
        }
    }
}
