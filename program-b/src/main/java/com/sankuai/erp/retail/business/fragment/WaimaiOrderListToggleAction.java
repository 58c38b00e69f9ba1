/*
 * Passes each Boolean emitted by an Rx stream to WaimaiOrderListFragment.onSettingsUpdate as a
 * primitive boolean, after a Robust hot-patch check.
 */
package com.sankuai.erp.retail.business.fragment;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import rx.functions.Action1;

/**
 * Passes an emitted boolean to the order list fragment.
 */
public final class WaimaiOrderListToggleAction implements Action1 {
    public static ChangeQuickRedirect redirect;
    private final WaimaiOrderListFragment fragment;

    public WaimaiOrderListToggleAction(WaimaiOrderListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void call(Object o) {
        if (PatchProxy.isSupport(new Object[]{o}, this, redirect, false, "a1651734aa6ef6a37b03f03de763d2a6", 4611686018427387904L, new Class[]{Object.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{o}, this, redirect, false, "a1651734aa6ef6a37b03f03de763d2a6", new Class[]{Object.class}, Void.TYPE);
            return;
        }
        // Unboxing makes a null emission throw NullPointerException and a non-Boolean one throw
        // ClassCastException, so the stream must emit only non-null Booleans.
        fragment.onSettingsUpdate(((Boolean) o).booleanValue());
    }
}
