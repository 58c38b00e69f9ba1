/*
 * RxJava Action1 that forwards each received value, uncast, to the fragment's onBackPressedEvent.
 */
package com.sankuai.erp.retail.business.fragment;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import rx.functions.Action1;

public final class DealFragmentObjectConsumer implements Action1 {
    public static ChangeQuickRedirect patchRedirect;
    /**
     * Strong reference; a live subscription using this action keeps the fragment reachable.
     */
    private final BaseDealFragment fragment;

    public DealFragmentObjectConsumer(BaseDealFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void call(Object value) {
        // Hand the call to a loaded hot patch, if any
        if (PatchProxy.isSupport(new Object[]{value}, this, DealFragmentObjectConsumer.patchRedirect, false, "b879e04d6cbb878c18a658b3c6c0b808", 4611686018427387904L,
                new Class[]{Object.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{value}, this, DealFragmentObjectConsumer.patchRedirect, false, "b879e04d6cbb878c18a658b3c6c0b808", new Class[]{Object.class}, Void.TYPE);
            return;
        }
        // Unlike the other consumers, no cast is made, so any value type, null included, reaches
        // onBackPressedEvent, and checking is left to that method.
        this.fragment.onBackPressedEvent(value);
    }
}
