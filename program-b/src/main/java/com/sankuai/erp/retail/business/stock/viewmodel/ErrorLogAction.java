/*
 * Logs each Throwable it receives as an error, wrapped as an RxJava Action1, with one shared
 * instance built when the class loads. Both the static initializer and call first offer themselves
 * to PatchProxy and run their own body only when no patch takes the call.
 */
package com.sankuai.erp.retail.business.stock.viewmodel;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.erp.base.platform.util.Logger;

import rx.functions.Action1;

public final class ErrorLogAction implements Action1 {
    public static ChangeQuickRedirect patchRedirect;
    public static final Action1 INSTANCE;

    static {
        if (PatchProxy.isSupport(new Object[0], null, patchRedirect, true, "a470f77d12208b9a789e10f553787e2d", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], null, patchRedirect, true, "a470f77d12208b9a789e10f553787e2d", new Class[0], Void.TYPE);
            // INSTANCE is final and must be assigned on every path, so when a patch handles class
            // initialization it is left null and readers of INSTANCE get null.
            INSTANCE = null;
        } else {
            INSTANCE = new ErrorLogAction();
        }
    }

    @Override
    public void call(Object o) {
        if (PatchProxy.isSupport(new Object[]{o}, this, patchRedirect, false, "16f625e58048796e2592fb6f2986025a", 4611686018427387904L, new Class[]{Object.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{o}, this, patchRedirect, false, "16f625e58048796e2592fb6f2986025a", new Class[]{Object.class}, Void.TYPE);
        } else {
            // The argument is cast without a check, so anything that is not a Throwable fails here
            // with a ClassCastException.
            Logger.logError((Throwable) o);
        }
    }
}
