/*
 * Feeds each Cart emitted by an Rx stream into PayFragment.onCartChanged, so the payment fragment
 * is told of every cart update on the stream it subscribes to.
 */
package com.sankuai.erp.retail.business.fragment;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.erp.retail.business.data.bean.Cart;

public final class PayFragmentCartAction implements rx.functions.Action1 {
    public static ChangeQuickRedirect changeQuickRedirect;
    private final PayFragment payFragment;

    public PayFragmentCartAction(PayFragment payFragment) {
        this.payFragment = payFragment;
    }

    @Override // rx.functions.Action1
    public void call(Object cart) {
        if (PatchProxy.isSupport(new Object[]{cart}, this, changeQuickRedirect, false, "fc688e83f9545472a35c9fafc1e8ea43", 4611686018427387904L, new Class[]{Object.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{cart}, this, changeQuickRedirect, false, "fc688e83f9545472a35c9fafc1e8ea43", new Class[]{Object.class}, Void.TYPE);
        } else {
            // The cast throws ClassCastException for an item that is not a Cart. A null emission
            // reaches onCartChanged as null.
            this.payFragment.onCartChanged((Cart) cart);
        }
    }
}
