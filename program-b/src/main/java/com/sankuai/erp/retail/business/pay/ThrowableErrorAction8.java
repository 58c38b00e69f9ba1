/*
 * A shared RxJava error handler that logs each error it receives through Logger.logError. A single
 * instance is built at class load as INSTANCE, and a Robust patch can take over both class setup
 * and each call.
 */
package com.sankuai.erp.retail.business.pay;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.erp.base.platform.util.Logger;

import rx.functions.Action1;

public final class ThrowableErrorAction8 implements Action1<Object> {
    public static ChangeQuickRedirect patchRedirect;
    /**
     * This is left null if a patch handles class setup, so callers must allow for null.
     */
    public static final Action1<Object> INSTANCE;

    static {
        // Let an installed Robust patch take over the class setup
        if (PatchProxy.isSupport(new Object[0], null, patchRedirect, true, "39cb2dea390924eba7ae8bb4f6b7d8d8", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], null, patchRedirect, true, "39cb2dea390924eba7ae8bb4f6b7d8d8", new Class[0], Void.TYPE);
            INSTANCE = null;
        } else {
            INSTANCE = new ThrowableErrorAction8();
        }
    }

    @Override
    public void call(Object error) {
        if (PatchProxy.isSupport(new Object[]{error}, this, patchRedirect, false, "f6ea4aa176cb4b50f8787b9c62397fba", 4611686018427387904L, new Class[]{Object.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{error}, this, patchRedirect, false, "f6ea4aa176cb4b50f8787b9c62397fba", new Class[]{Object.class}, Void.TYPE);
            return;
        }
        // Only a Throwable or null passes this cast. Any other emitted type throws
        // ClassCastException before logging.
        Logger.logError(((Throwable) error));
    }
}
