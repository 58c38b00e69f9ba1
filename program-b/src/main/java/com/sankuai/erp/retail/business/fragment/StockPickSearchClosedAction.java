/*
 * Forwards each Rx emission, uncast, to StockGoodsPickFragment.onSearchClosed, behind a Robust
 * hot-patch check.
 */
package com.sankuai.erp.retail.business.fragment;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import rx.functions.Action1;

/**
 * Notifies the fragment that the search was closed.
 */
public final class StockPickSearchClosedAction implements Action1 {
    public static ChangeQuickRedirect redirect;
    private final StockGoodsPickFragment fragment;

    public StockPickSearchClosedAction(StockGoodsPickFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * No cast is applied, so any emitted value, null included, reaches the fragment as an Object.
     */
    @Override
    public void call(Object o) {
        // A patch claiming this method runs instead and onSearchClosed is skipped.
        if (PatchProxy.isSupport(new Object[]{o}, this, redirect, false, "033dc8bb1678c6de7a25408ffa563b2a", 4611686018427387904L, new Class[]{Object.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{o}, this, redirect, false, "033dc8bb1678c6de7a25408ffa563b2a", new Class[]{Object.class}, Void.TYPE);
            return;
        }
        fragment.onSearchClosed(o);
    }
}
