/*
 * Forwards every item of an Rx stream to OrderFragment.onBusEvent without typing it. The fragment
 * has to work out what kind of event arrived.
 */
package com.sankuai.erp.retail.business.fragment;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class OrderFragmentAction implements rx.functions.Action1 {
    public static ChangeQuickRedirect changeQuickRedirect;
    private final OrderFragment orderFragment;

    public OrderFragmentAction(OrderFragment orderFragment) {
        this.orderFragment = orderFragment;
    }

    @Override // rx.functions.Action1
    public void call(Object event) {
        // A patch registered on changeQuickRedirect receives the event instead, and onBusEvent is
        // skipped.
        if (PatchProxy.isSupport(new Object[]{event}, this, changeQuickRedirect, false, "e9cc3f39e0ba180079001cfa11d54fc4", 4611686018427387904L, new Class[]{Object.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{event}, this, changeQuickRedirect, false, "e9cc3f39e0ba180079001cfa11d54fc4", new Class[]{Object.class}, Void.TYPE);
        } else {
            // There is no cast here, so null and any event type reach the fragment as they are.
            this.orderFragment.onBusEvent(event);
        }
    }
}
