/*
 * Shared Rx error Action1, exposed as INSTANCE, that sends each emitted Throwable to
 * Logger.logError. Creation in the static initializer and each call both defer to a PatchProxy
 * redirect when one is supported.
 */
package com.sankuai.erp.retail.business.labelscale;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.erp.base.platform.util.Logger;

import rx.functions.Action1;

public final class RxErrorLogger implements Action1 {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Typed as the raw Action1, so it can be passed wherever an Rx error callback of any element
     * type is expected.
     */
    public static Action1 INSTANCE;
    static {
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "538429af1caf0e1d2380485515ab02dd", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "538429af1caf0e1d2380485515ab02dd", new Class[0], Void.TYPE);
        } else {
            INSTANCE = new RxErrorLogger();
        }
    }

    @Override
    public void call(Object t) {
        if (PatchProxy.isSupport(new Object[]{t}, this, changeQuickRedirect, false, "d58d9a06bfe9744770f8365ee9442a65", 4611686018427387904L, new Class[]{Object.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{t}, this, changeQuickRedirect, false, "d58d9a06bfe9744770f8365ee9442a65", new Class[]{Object.class}, Void.TYPE);
            return;
        }
        // The cast requires a Throwable. Any other object throws ClassCastException from inside
        // the error callback itself.
        Logger.logError((Throwable) t);
    }
}
