/*
 * Passes each string emitted by an Rx stream to StockGoodsPickFragment.onCartAdd, after a Robust
 * hot-patch check.
 */
package com.sankuai.erp.retail.business.fragment;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import rx.functions.Action1;

/**
 * Passes an emitted string to the fragment's cart.
 */
public final class StockPickTextAction implements Action1 {
    public static ChangeQuickRedirect redirect;
    /**
     * Bound at construction and never changed, so every emission goes to the same fragment.
     */
    private final StockGoodsPickFragment fragment;

    public StockPickTextAction(StockGoodsPickFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void call(Object o) {
        if (PatchProxy.isSupport(new Object[]{o}, this, redirect, false, "43d2eccf52217532d1c034a1abfea81e", 4611686018427387904L, new Class[]{Object.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{o}, this, redirect, false, "43d2eccf52217532d1c034a1abfea81e", new Class[]{Object.class}, Void.TYPE);
            return;
        }
        // A non-String emission throws ClassCastException here; a null emission reaches onCartAdd
        // as null.
        fragment.onCartAdd((String) o);
    }
}
