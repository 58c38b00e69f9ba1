/*
 * Forwards each emitted item, untouched and uncast, to BaseDealFragment.onPayTypeTipsHide.
 */
package com.sankuai.erp.retail.business.fragment;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class DealResultConsumer implements rx.functions.Action1 {
    public static ChangeQuickRedirect changeQuickRedirect;
    private final BaseDealFragment fragment;

    public DealResultConsumer(BaseDealFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void call(Object t) {
        // A patch found by PatchProxy replaces the forwarding, and the return keeps both from
        // running.
        if (PatchProxy.isSupport(new Object[]{t}, this, changeQuickRedirect, false, "37b36129364bec31c0a368f369789369", 4611686018427387904L, new Class[]{Object.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{t}, this, changeQuickRedirect, false, "37b36129364bec31c0a368f369789369", new Class[]{Object.class}, Void.TYPE);
            return;
        }
        // No cast is made, so any item type, null included, reaches the fragment as it arrives.
        fragment.onPayTypeTipsHide(t);
    }
}
