/*
 * A shared RxJava error handler that logs each error through LogUtils.logError. Its one instance
 * is built at class load and exposed as INSTANCE, and a Robust patch can take over both class
 * setup and each call.
 */
package com.sankuai.erp.retail.business.pay;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.erp.base.service.utils.LogUtils;

import rx.functions.Action1;

public final class ThrowableErrorAction3 implements Action1<Object> {
    public static ChangeQuickRedirect patchRedirect;
    /**
     * This is null when a patch handles class setup, because the patch branch assigns null instead
     * of an instance.
     */
    public static final Action1<Object> INSTANCE;

    static {
        // Let an installed Robust patch take over the class setup
        if (PatchProxy.isSupport(new Object[0], null, patchRedirect, true, "0c886190755e4f4bb677efc2f732287a", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], null, patchRedirect, true, "0c886190755e4f4bb677efc2f732287a", new Class[0], Void.TYPE);
            INSTANCE = null;
        } else {
            INSTANCE = new ThrowableErrorAction3();
        }
    }

    @Override
    public void call(Object error) {
        if (PatchProxy.isSupport(new Object[]{error}, this, patchRedirect, false, "9b2997903de84462f9a6a5d5a2f96628", 4611686018427387904L, new Class[]{Object.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{error}, this, patchRedirect, false, "9b2997903de84462f9a6a5d5a2f96628", new Class[]{Object.class}, Void.TYPE);
            return;
        }
        // A non-Throwable argument throws ClassCastException here, so this handler fits only error
        // streams.
        LogUtils.logError(((Throwable) error));
    }
}
