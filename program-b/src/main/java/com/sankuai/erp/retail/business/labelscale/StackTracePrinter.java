/*
 * Stateless RxJava Action1 error handler that prints the stack trace of each Throwable it receives
 * to standard error. It is shared through one static instance.
 */
package com.sankuai.erp.retail.business.labelscale;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import rx.functions.Action1;

public final class StackTracePrinter implements Action1 {
    // Hot-fix redirect consulted by PatchProxy
    public static ChangeQuickRedirect redirect;
    /**
     * Assigned by the static block only when no patch redirects it.
     */
    public static Action1 instance;

    static {
        if (PatchProxy.isSupport(new Object[0], null, redirect, true, "3fb801d884daa8cd0c2407b8c527a5b7", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], null, redirect, true, "3fb801d884daa8cd0c2407b8c527a5b7", new Class[0], Void.TYPE);
        } else {
            instance = new StackTracePrinter();
        }
    }

    @Override // rx.functions.Action1
    public void call(Object ex) {
        // When a patch is installed, the dispatch replaces printing entirely. Otherwise the
        // argument is cast to Throwable and printStackTrace writes to System.err, bypassing the
        // Logger that ThrowableLogConsumer uses.
        if (PatchProxy.isSupport(new Object[]{ex}, this, redirect, false, "0f9c83d1df6fe4a0e993fe1e5f9cc7fe", 4611686018427387904L, new Class[]{Object.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{ex}, this, redirect, false, "0f9c83d1df6fe4a0e993fe1e5f9cc7fe", new Class[]{Object.class}, Void.TYPE);
        } else {
            ((Throwable) ex).printStackTrace();
        }
    }
}
