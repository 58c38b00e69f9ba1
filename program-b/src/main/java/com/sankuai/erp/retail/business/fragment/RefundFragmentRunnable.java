/*
 * Exposes one shared Runnable, INSTANCE, whose run calls the static RefundFragment.initFragments.
 * Because the class holds no fields, that one instance can serve every caller.
 */
package com.sankuai.erp.retail.business.fragment;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class RefundFragmentRunnable implements Runnable {
    public static ChangeQuickRedirect changeQuickRedirect;
    public static final Runnable INSTANCE;

    static {
        // When a patch takes over this static initializer, INSTANCE is set to null, and callers
        // then get null instead of a Runnable.
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "33033e53ee94cfb505e0ecbaf75375a0", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "33033e53ee94cfb505e0ecbaf75375a0", new Class[0], Void.TYPE);
            INSTANCE = null;
        } else {
            // The final field must be assigned in both branches, which is why the patched branch
            // also sets it, to null.
            INSTANCE = new RefundFragmentRunnable();
        }
    }

    public RefundFragmentRunnable() {
    }

    @Override // java.lang.Runnable
    public void run() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "6adc21c8bfcff093e96f28eee4d4a4dd", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "6adc21c8bfcff093e96f28eee4d4a4dd", new Class[0], Void.TYPE);
        } else {
            // This is a static call, so no fragment reference is needed; each run calls
            // initFragments again.
            RefundFragment.initFragments();
        }
    }
}
