/*
 * Stateless Rx Action1 for error values: it casts each value it receives to Throwable and logs it
 * through Logger.logError. A single shared instance is exposed as INSTANCE.
 */
package com.sankuai.erp.retail.business.ui.dialog;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.erp.base.platform.util.Logger;

import rx.functions.Action1;

public final class ThrowableAction implements Action1
{
    public static ChangeQuickRedirect quickRedirect;
    /**
     * Shared instance, set once in the static block below through a local, since a final field can
     * be assigned only once.
     */
    public static final Action1 INSTANCE;

    static {
        Action1 instance = null;
        if (PatchProxy.isSupport(new Object[0], null, quickRedirect, true, "f322b2899aa15c12a421b60d7fc76933", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], null, quickRedirect, true, "f322b2899aa15c12a421b60d7fc76933", new Class[0], Void.TYPE);
        }
        else {
            instance = new ThrowableAction();
        }
        INSTANCE = instance;
    }

    public ThrowableAction() {
    }

    @Override
    public void call(Object error) {
        if (PatchProxy.isSupport(new Object[]{error}, this, quickRedirect, false, "5a024adcba48e2c901783d12a2870520", 4611686018427387904L, new Class[]{Object.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{error}, this, quickRedirect, false, "5a024adcba48e2c901783d12a2870520", new Class[]{Object.class}, Void.TYPE);
        }
        else {
            // A value that is not a Throwable raises ClassCastException here instead of being
            // logged.
            Logger.logError((Throwable) error);
        }
    }
}
