/*
 * RxJava action bound to one RefundPayFragment. It passes each emitted value to the fragment's
 * onRefundChanged as a Cart.
 */
package com.sankuai.erp.retail.business.fragment;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.erp.retail.business.data.bean.Cart;

import rx.functions.Action1;

public final class RefundPayCartConsumer implements Action1<Object> {
    public static ChangeQuickRedirect quickRedirect;
    private final RefundPayFragment fragment;

    public RefundPayCartConsumer(RefundPayFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void call(Object o) {
        if (PatchProxy.isSupport(new Object[]{o}, this, quickRedirect, false, "40ce31d1b0528c631f77c0b8fd3bb815", 4611686018427387904L, new Class[]{Object.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{o}, this, quickRedirect, false, "40ce31d1b0528c631f77c0b8fd3bb815", new Class[]{Object.class}, void.class);
            return;
        }
        // The cast assumes the source emits only Cart objects. Any other type throws
        // ClassCastException before the fragment is reached, while null passes the cast unchanged.
        fragment.onRefundChanged((Cart) o);
    }
}
