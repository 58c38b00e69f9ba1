/*
 * Lets an Action1 that receives Object feed one fragment's bridge$lambda$0$BaseCartFragmentV3,
 * which takes a Throwable. The fragment is fixed at construction, and the emitted value is cast
 * before the call unless PatchProxy redirects it.
 */
package com.sankuai.erp.retail.business.cartv3;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import rx.functions.Action1;

public final class ThrowableBridgeAction implements Action1 {
    public static ChangeQuickRedirect redirector;
    /**
     * Held strongly from the constructor on, keeping the fragment reachable while a subscription
     * holds this action.
     */
    private final BaseCartFragmentV3 fragment;

    public ThrowableBridgeAction(BaseCartFragmentV3 baseCartFragmentV3) {
        this.fragment = baseCartFragmentV3;
    }

    @Override
    public void call(Object obj) {
        if (PatchProxy.isSupport(new Object[]{obj}, this, redirector, false, "74f8c33ef8f78460b647b2f0215d5601", 4611686018427387904L, new Class[]{Object.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{obj}, this, redirector, false, "74f8c33ef8f78460b647b2f0215d5601", new Class[]{Object.class}, Void.TYPE);
        } else {
            // A value that is not a Throwable raises ClassCastException here instead of reaching
            // the fragment.
            this.fragment.bridge$lambda$0$BaseCartFragmentV3((Throwable) obj);
        }
    }
}
