/*
 * Passes each string emitted by an Rx stream to WaimaiOrderDetailFragment.onWaimaiItemSelected,
 * after a Robust hot-patch check.
 */
package com.sankuai.erp.retail.business.fragment;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import rx.functions.Action1;

/**
 * Passes an emitted string to the order detail fragment.
 */
public final class WaimaiOrderDetailTextAction implements Action1 {
    public static ChangeQuickRedirect redirect;
    private final WaimaiOrderDetailFragment fragment;

    public WaimaiOrderDetailTextAction(WaimaiOrderDetailFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * The raw Action1 hands over an Object, so the String type is only checked at the cast below.
     */
    @Override
    public void call(Object o) {
        if (PatchProxy.isSupport(new Object[]{o}, this, redirect, false, "1dee6f281544a9b350c8f41272c29698", 4611686018427387904L, new Class[]{Object.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{o}, this, redirect, false, "1dee6f281544a9b350c8f41272c29698", new Class[]{Object.class}, Void.TYPE);
            return;
        }
        // A non-String emission throws ClassCastException; null arrives at the fragment as null.
        fragment.onWaimaiItemSelected((String) o);
    }
}
