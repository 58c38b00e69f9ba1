/*
 * Passes each string emitted by an Rx stream to StockGoodsPickFragment.onRefundCartAdd, after a
 * Robust hot-patch check.
 */
package com.sankuai.erp.retail.business.fragment;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import rx.functions.Action1;

/**
 * Passes an emitted string to the fragment's refund cart.
 */
public final class StockPickKeywordAction implements Action1 {
    public static ChangeQuickRedirect redirect;
    private final StockGoodsPickFragment fragment;

    public StockPickKeywordAction(StockGoodsPickFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * The raw Action1 delivers an Object; only String emissions are valid here.
     */
    @Override
    public void call(Object o) {
        if (PatchProxy.isSupport(new Object[]{o}, this, redirect, false, "e829994cf4516fe28bb4e0b442393af0", 4611686018427387904L, new Class[]{Object.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{o}, this, redirect, false, "e829994cf4516fe28bb4e0b442393af0", new Class[]{Object.class}, Void.TYPE);
            return;
        }
        // A non-String emission throws ClassCastException; null is passed through as a null
        // String.
        fragment.onRefundCartAdd((String) o);
    }
}
