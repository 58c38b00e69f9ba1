/*
 * Wraps one BaseCartFragmentV3 in an rx Action1 that passes each emitted value to
 * onEBalanceUpdated. The value is not cast here, so whatever the stream emits, null included,
 * arrives at the handler unchanged.
 */
package com.sankuai.erp.retail.business.cartv3;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import rx.functions.Action1;

/**
 * Action1 that forwards each emitted value, uncast, to the fragment's
 * onEBalanceUpdated.
 */
public final class InitReceiverStep9Action implements Action1 {
    public static ChangeQuickRedirect redirector;
    /**
     * Set in the constructor and never replaced; the strong reference keeps the fragment reachable
     * while the action is subscribed.
     */
    private final BaseCartFragmentV3 fragment;

    public InitReceiverStep9Action(BaseCartFragmentV3 baseCartFragmentV3) {
        this.fragment = baseCartFragmentV3;
    }

    @Override
    public void call(Object event) {
        // If redirector yields a replacement, it receives the event instead of the fragment.
        if (PatchProxy.isSupport(new Object[]{event}, this, redirector, false, "e9cbb735d3bdc29af1a037a422265443", 4611686018427387904L, new Class[]{Object.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{event}, this, redirector, false, "e9cbb735d3bdc29af1a037a422265443", new Class[]{Object.class}, Void.TYPE);
        } else {
            this.fragment.onEBalanceUpdated(event);
        }
    }
}
