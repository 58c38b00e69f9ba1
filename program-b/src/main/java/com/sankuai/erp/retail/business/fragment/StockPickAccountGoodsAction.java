/*
 * Feeds each item emitted by an Rx stream to StockGoodsPickFragment.onSearchItemSelected as an
 * AccountGoods, unless a Robust patch replaces the body.
 */
package com.sankuai.erp.retail.business.fragment;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.erp.retail.business.data.bean.goods.AccountGoods;

import rx.functions.Action1;

/**
 * Passes a selected AccountGoods to the fragment.
 */
public final class StockPickAccountGoodsAction implements Action1 {
    public static ChangeQuickRedirect redirect;
    private final StockGoodsPickFragment fragment;

    public StockPickAccountGoodsAction(StockGoodsPickFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * Action1 is used raw, so the argument arrives as Object and must be cast.
     */
    @Override
    public void call(Object o) {
        if (PatchProxy.isSupport(new Object[]{o}, this, redirect, false, "eecd82695255f9110c5ec5b82d22682d", 4611686018427387904L, new Class[]{Object.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{o}, this, redirect, false, "eecd82695255f9110c5ec5b82d22682d", new Class[]{Object.class}, Void.TYPE);
            return;
        }
        // An emitted value that is not an AccountGoods throws ClassCastException here; null passes
        // the cast and reaches the fragment as null.
        fragment.onSearchItemSelected((AccountGoods) o);
    }
}
