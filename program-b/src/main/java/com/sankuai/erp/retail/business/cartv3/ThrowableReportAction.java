/*
 * Supplies a shared Action1 whose call casts each payload to Throwable and logs it with
 * Logger.logError, the same unpatched behaviour as ThrowableHandlerAction. One instance is created
 * in the static initializer and exposed as INSTANCE.
 */
package com.sankuai.erp.retail.business.cartv3;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.erp.base.platform.util.Logger;

import rx.functions.Action1;

public final class ThrowableReportAction implements Action1 {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Set only when no patch takes over the static initializer. It is read by subscribers as the
     * error action.
     */
    public static Action1 INSTANCE;

    static {
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "fbe96544f90b29f44c1deca7202f4727", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "fbe96544f90b29f44c1deca7202f4727", new Class[0], Void.TYPE);
        } else {
            INSTANCE = new ThrowableReportAction();
        }
    }

    @Override
    public void call(Object error) {
        if (PatchProxy.isSupport(new Object[]{error}, this, changeQuickRedirect, false, "7ba6fdf3118959193f3a8a26202eb141", 4611686018427387904L, new Class[]{Object.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{error}, this, changeQuickRedirect, false, "7ba6fdf3118959193f3a8a26202eb141", new Class[]{Object.class}, Void.TYPE);
        } else {
            // A payload that is not a Throwable fails the cast with ClassCastException. A null is
            // passed through to logError unchanged.
            Logger.logError((Throwable) error);
        }
    }
}
