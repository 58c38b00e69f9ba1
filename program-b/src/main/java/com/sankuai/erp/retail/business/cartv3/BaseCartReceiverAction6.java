/*
 * Gives event bus subscribers one shared Action1 whose call passes each payload to the static
 * BaseCartFragmentV3.onScannerEmployed. The single instance is created in the static initializer
 * and exposed through INSTANCE.
 */
package com.sankuai.erp.retail.business.cartv3;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import rx.functions.Action1;

/**
 * Shared stateless callback that forwards every bus payload unchanged to
 * BaseCartFragmentV3.onScannerEmployed.
 */
public final class BaseCartReceiverAction6 implements Action1 {
    /**
     * Static patch hook that PatchProxy.isSupport checks before the initializer and before call
     * run their own bodies.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    public static Action1 INSTANCE;

    static {
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "267c853363dc330827709d1b3309ad87", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "267c853363dc330827709d1b3309ad87", new Class[0], Void.TYPE);
        } else {
            INSTANCE = new BaseCartReceiverAction6();
        }
    }

    @Override
    public void call(Object event) {
        // If a patch is reported for call, the dispatched patch replaces the forward entirely.
        // Otherwise the payload reaches BaseCartFragmentV3 uncast and unchecked.
        if (PatchProxy.isSupport(new Object[]{event}, this, changeQuickRedirect, false, "2feae11adc6b026f944ccc0359da31ca", 4611686018427387904L, new Class[]{Object.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{event}, this, changeQuickRedirect, false, "2feae11adc6b026f944ccc0359da31ca", new Class[]{Object.class}, Void.TYPE);
        } else {
            BaseCartFragmentV3.onScannerEmployed(event);
        }
    }
}
