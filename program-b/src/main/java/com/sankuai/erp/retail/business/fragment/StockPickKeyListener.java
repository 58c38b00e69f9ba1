/*
 * Hands every key event of a view to StockGoodsPickFragment.onKey and returns its answer, unless a
 * Robust patch supplies one.
 */
package com.sankuai.erp.retail.business.fragment;

import android.view.KeyEvent;
import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * Forwards key events to the fragment.
 */
public final class StockPickKeyListener implements View.OnKeyListener {
    public static ChangeQuickRedirect redirect;
    private final StockGoodsPickFragment fragment;

    public StockPickKeyListener(StockGoodsPickFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * Under the View.OnKeyListener contract, returning true tells Android the event was consumed.
     */
    @Override
    public boolean onKey(View view, int keyCode, KeyEvent event) {
        if (PatchProxy.isSupport(new Object[]{view, new Integer(keyCode), event}, this, redirect, false, "ba0c3fd80cbeffe765fd5744d2bdbd8b", 4611686018427387904L, new Class[]{View.class, Integer.TYPE, KeyEvent.class}, Boolean.TYPE)) {
            // The patched result comes back as an Object, is cast to Boolean and unboxed for the
            // boolean return.
            return (Boolean) PatchProxy.accessDispatch(new Object[]{view, new Integer(keyCode), event}, this, redirect, false, "ba0c3fd80cbeffe765fd5744d2bdbd8b", new Class[]{View.class, Integer.TYPE, KeyEvent.class}, Boolean.TYPE);
        }
        return fragment.onKey(view, keyCode, event);
    }
}
