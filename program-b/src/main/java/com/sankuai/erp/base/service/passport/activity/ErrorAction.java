/*
 * Supplies one shared RxJava Action1, held in instance, that passes whatever it receives to
 * Logger.logError.
 */
package com.sankuai.erp.base.service.passport.activity;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.erp.base.platform.util.Logger;

import rx.functions.Action1;

public final class ErrorAction implements Action1 {
    
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Set once by the static initializer below. If that block is redirected through PatchProxy,
     * the local stays null, and so does instance.
     */
    public static final Action1 instance;

    static {
        Action1 action = null;
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "d51fe53d83cd377e27bc828e6e2eb20a", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "d51fe53d83cd377e27bc828e6e2eb20a", new Class[0], Void.TYPE);
        } else {
            action = new ErrorAction();
        }
        instance = action;
    }

    @Override // rx.functions.Action1
    public void call(Object error) {
        if (PatchProxy.isSupport(new Object[]{error}, this, changeQuickRedirect, false, "14599093c53f75b0c65311eb833144ee", 4611686018427387904L, new Class[]{Object.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{error}, this, changeQuickRedirect, false, "14599093c53f75b0c65311eb833144ee", new Class[]{Object.class}, Void.TYPE);
        } else {
            // Because of the cast, the argument must be a Throwable or null. Any other object
            // throws ClassCastException before anything is logged.
            Logger.logError((Throwable) error);
        }
    }
}
