/*
 * Delivers each value a stream emits to one fragment's onCartsChanged, with the fragment fixed at
 * construction. Unless PatchProxy redirects the call, the only work done here is the cast to List.
 */
package com.sankuai.erp.retail.business.cartv3;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.List;

import rx.functions.Action1;

/**
 * Forwards each emitted value, cast to List, to the fragment's
 * onCartsChanged.
 */
public final class InitViewListAction implements Action1 {
    public static ChangeQuickRedirect redirector;
    /**
     * Strongly held from construction, so the fragment stays reachable while a subscription keeps
     * this action.
     */
    private final BaseCartFragmentV3 fragment;

    public InitViewListAction(BaseCartFragmentV3 baseCartFragmentV3) {
        this.fragment = baseCartFragmentV3;
    }

    @Override
    public void call(Object carts) {
        if (PatchProxy.isSupport(new Object[]{carts}, this, redirector, false, "4b06b7e6e3e916750a3d2a94ae038d9e", 4611686018427387904L, new Class[]{Object.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{carts}, this, redirector, false, "4b06b7e6e3e916750a3d2a94ae038d9e", new Class[]{Object.class}, Void.TYPE);
        } else {
            // A value that is not a List fails here with ClassCastException before the fragment
            // sees it, while null passes the cast unchanged; the cast is raw, so element types are
            // not checked.
            this.fragment.onCartsChanged((List) carts);
        }
    }
}
