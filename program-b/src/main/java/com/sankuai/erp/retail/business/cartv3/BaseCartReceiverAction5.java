/*
 * Gives event bus subscribers one shared Action1 whose call hands each payload to the static
 * BaseCartFragmentV3.onScannerDismissed. The instance is created once, in the static initializer,
 * and read through INSTANCE.
 */
package com.sankuai.erp.retail.business.cartv3;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import rx.functions.Action1;

/**
 * Shared stateless callback that forwards every bus payload unchanged to
 * BaseCartFragmentV3.onScannerDismissed.
 */
public final class BaseCartReceiverAction5 implements Action1 {
    /**
     * Patch hook that PatchProxy.isSupport checks in both the static initializer and call. Because
     * it is static, one hook covers every use of the class.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    public static Action1 INSTANCE;

    static {
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "3d01252071c3ea1abea177d4c1d72832", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "3d01252071c3ea1abea177d4c1d72832", new Class[0], Void.TYPE);
        } else {
            // Assigned only on the unpatched path, so every subscriber that reads INSTANCE shares
            // this one object.
            INSTANCE = new BaseCartReceiverAction5();
        }
    }

    @Override
    public void call(Object event) {
        if (PatchProxy.isSupport(new Object[]{event}, this, changeQuickRedirect, false, "1e7d262a2c1e99e890a4af7bd2e652a4", 4611686018427387904L, new Class[]{Object.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{event}, this, changeQuickRedirect, false, "1e7d262a2c1e99e890a4af7bd2e652a4", new Class[]{Object.class}, Void.TYPE);
        } else {
            BaseCartFragmentV3.onScannerDismissed(event);
        }
    }
}
