/*
 * Logs a Throwable through Logger.logError from a shared Action1 with no state, available as
 * instance so it can be reused. The value is cast to Throwable first. Unless PatchProxy redirects
 * call, logging is its only work, and call adds no rethrow or recovery.
 */
package com.sankuai.erp.retail.business.cartv3;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.erp.base.platform.util.Logger;

import rx.functions.Action1;

public final class ThrowableLogAction6 implements Action1 {
    public static ChangeQuickRedirect redirector;
    /**
     * Sharing is possible because call depends on no instance fields; the object is made once at
     * class initialization.
     */
    public static final Action1 instance;

    static {
        // One key string is passed to both PatchProxy calls; instance is left null if this
        // initializer is redirected.
        if (PatchProxy.isSupport(new Object[0], null, redirector, true, "e09472d08d276902de9991ec60d7a5ba", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], null, redirector, true, "e09472d08d276902de9991ec60d7a5ba", new Class[0], Void.TYPE);
            instance = null;
        } else {
            instance = new ThrowableLogAction6();
        }
    }

    @Override
    public void call(Object error) {
        if (PatchProxy.isSupport(new Object[]{error}, this, redirector, false, "d19ebca6c7c4021b601c6118340563ab", 4611686018427387904L, new Class[]{Object.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{error}, this, redirector, false, "d19ebca6c7c4021b601c6118340563ab", new Class[]{Object.class}, Void.TYPE);
        } else {
            // A value that is not a Throwable raises ClassCastException, so it is not logged.
            Logger.logError((Throwable) error);
        }
    }
}
