/*
 * RxJava action bound to one RotaFragment. It hands every emitted value, untyped and unchanged, to
 * the fragment's onEnterUp.
 */
package com.sankuai.erp.retail.business.fragment;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import rx.functions.Action1;

public final class RotaEventForwarder implements Action1<Object> {
    public static ChangeQuickRedirect quickRedirect;
    private final RotaFragment fragment;

    public RotaEventForwarder(RotaFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void call(Object o) {
        if (PatchProxy.isSupport(new Object[]{o}, this, quickRedirect, false, "d55cec406f3d3cc54402b84154bf4e80", 4611686018427387904L, new Class[]{Object.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{o}, this, quickRedirect, false, "d55cec406f3d3cc54402b84154bf4e80", new Class[]{Object.class}, void.class);
            return;
        }
        // The fragment reference is fixed at construction, so all emissions reach the same
        // fragment. A patched call replaces this forwarding.
        fragment.onEnterUp(o);
    }
}
