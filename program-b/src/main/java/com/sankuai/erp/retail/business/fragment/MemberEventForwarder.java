/*
 * Adapter that lets an RxJava bus subscription reach a MemberManageFragmentCallback. Each value
 * received in call is passed unchanged to the holder's onEvent. registerToBus creates one adapter
 * per registration, bound to that callback.
 */
package com.sankuai.erp.retail.business.fragment;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import rx.functions.Action1;

public final class MemberEventForwarder implements Action1<Object> {
    public static ChangeQuickRedirect quickRedirect;
    private final MemberManageFragmentCallback holder;

    public MemberEventForwarder(MemberManageFragmentCallback holder) {
        this.holder = holder;
    }

    @Override
    public void call(Object o) {
        if (PatchProxy.isSupport(new Object[]{o}, this, quickRedirect, false, "bbec553cc0bbe6cd542337b49f9cf6cd", 4611686018427387904L, new Class[]{Object.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{o}, this, quickRedirect, false, "bbec553cc0bbe6cd542337b49f9cf6cd", new Class[]{Object.class}, void.class);
            return;
        }
        // No type check is made, so any object the bus emits, null included, goes straight to
        // onEvent.
        holder.onEvent(o);
    }
}
