/*
 * Passes each String emitted to this RxJava subscriber to BaseDealFragment.onCartAddEvent.
 */
package com.sankuai.erp.retail.business.fragment;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class DealStringConsumer implements rx.functions.Action1 {
    public static ChangeQuickRedirect changeQuickRedirect;
    private final BaseDealFragment fragment;

    public DealStringConsumer(BaseDealFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void call(Object t) {
        // When PatchProxy reports a patch, the patched code runs and the method returns before the
        // fragment is called.
        if (PatchProxy.isSupport(new Object[]{t}, this, changeQuickRedirect, false, "53e970425d38dcf3cb489f4289bb65aa", 4611686018427387904L, new Class[]{Object.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{t}, this, changeQuickRedirect, false, "53e970425d38dcf3cb489f4289bb65aa", new Class[]{Object.class}, Void.TYPE);
            return;
        }
        // The String cast rejects other types with ClassCastException; null passes through.
        fragment.onCartAddEvent((String) t);
    }
}
