/*
 * Forwards a click to handleClick on the StockGoodsPickFragment it was built with, passing the
 * clicked view along, unless a Robust patch handles the click.
 */
package com.sankuai.erp.retail.business.fragment;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class StockPickClickListener implements View.OnClickListener {
    public static ChangeQuickRedirect changeRedirect;
    /**
     * This is set once at construction. Every click this listener receives goes to this fragment.
     */
    private final StockGoodsPickFragment fragment;

    public StockPickClickListener(StockGoodsPickFragment fragment) {
        this.fragment = fragment;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        // Let an installed Robust hot patch take over instead of the original code
        if (PatchProxy.isSupport(new Object[]{view}, this, changeRedirect, false, "767a21c5babb7488bea23a330e22b4f9", 4611686018427387906L, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{view}, this, changeRedirect, false, "767a21c5babb7488bea23a330e22b4f9", new Class[]{View.class}, Void.TYPE);
        } else {
            // Passing the view lets the fragment's handleClick decide what to do for the specific
            // view that was pressed.
            this.fragment.handleClick(view);
        }
    }
}
