/*
 * Runnable that calls StockGoodsPickFragment.showCancelButton on whatever thread runs it, unless a
 * Robust patch replaces run.
 */
package com.sankuai.erp.retail.business.fragment;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * Runs the fragment's cancel-button display.
 */
public final class StockPickRefreshRunnable implements Runnable {
    public static ChangeQuickRedirect redirect;
    private final StockGoodsPickFragment fragment;

    public StockPickRefreshRunnable(StockGoodsPickFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        // With no arguments both the argument and type arrays are empty, yet a patch can still
        // replace the whole run body.
        if (PatchProxy.isSupport(new Object[0], this, redirect, false, "0608bfa0cdb94af021ac562db68362f7", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, redirect, false, "0608bfa0cdb94af021ac562db68362f7", new Class[0], Void.TYPE);
            return;
        }
        fragment.showCancelButton();
    }
}
