/*
 * Relays a view click to WaimaiOrderListFragment.showKeyboard with the clicked view, guarded by a
 * Robust hot-patch check.
 */
package com.sankuai.erp.retail.business.fragment;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * Forwards a view click to the order list fragment.
 */
public final class WaimaiOrderListClickListener implements View.OnClickListener {
    public static ChangeQuickRedirect redirect;
    /**
     * Fixed at construction; a click on any view sharing this listener goes to this one fragment.
     */
    private final WaimaiOrderListFragment fragment;

    public WaimaiOrderListClickListener(WaimaiOrderListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        // Patched code, when present, runs instead and the return skips showKeyboard.
        if (PatchProxy.isSupport(new Object[]{view}, this, redirect, false, "65a26c8d0d7e4b6dc40500a39f5c9737", 4611686018427387906L, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{view}, this, redirect, false, "65a26c8d0d7e4b6dc40500a39f5c9737", new Class[]{View.class}, Void.TYPE);
            return;
        }
        fragment.showKeyboard(view);
    }
}
