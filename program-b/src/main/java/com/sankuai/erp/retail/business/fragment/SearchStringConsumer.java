/*
 * Passes each String emitted to this RxJava subscriber to BaseDealFragment.onCartRefundEvent.
 */
package com.sankuai.erp.retail.business.fragment;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class SearchStringConsumer implements rx.functions.Action1 {
    public static ChangeQuickRedirect changeQuickRedirect;
    private final BaseDealFragment fragment;

    public SearchStringConsumer(BaseDealFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void call(Object t) {
        // A patch found by PatchProxy runs in the if branch, and the else keeps the fragment call
        // from running as well.
        if (PatchProxy.isSupport(new Object[]{t}, this, changeQuickRedirect, false, "869d00ac040a39a090b802d94a4029ce", 4611686018427387904L, new Class[]{Object.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{t}, this, changeQuickRedirect, false, "869d00ac040a39a090b802d94a4029ce", new Class[]{Object.class}, Void.TYPE);
        } else {
            // Other item types make the String cast throw; null is passed on as is.
            fragment.onCartRefundEvent((String) t);
        }
    }
}
