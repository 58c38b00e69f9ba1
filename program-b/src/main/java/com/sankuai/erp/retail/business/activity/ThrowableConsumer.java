/*
 * An RxJava error action, shared through the static INSTANCE, that writes each Throwable it
 * receives to Logger.logError. It neither rethrows nor recovers, so the error ends here once
 * logged.
 */
package com.sankuai.erp.retail.business.activity;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.erp.base.platform.util.Logger;

import rx.functions.Action1;

public final class ThrowableConsumer implements Action1<Throwable> {
    public static ChangeQuickRedirect quickRedirect;
    /**
     * Filled once by the static block. It is public and non-final, so any code can reassign it.
     */
    public static Action1<Throwable> INSTANCE;

    static {
        // Setting quickRedirect from outside initializes the class first, so this block runs
        // before a patch can be stored there.
        if (PatchProxy.isSupport(new Object[0], null, quickRedirect, true, "d4506b34cc1ef7530b4a688cc31a41fd", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], null, quickRedirect, true, "d4506b34cc1ef7530b4a688cc31a41fd", new Class[0], Void.TYPE);
        } else {
            INSTANCE = new ThrowableConsumer();
        }
    }

    @Override // rx.functions.Action1
    public void call(Throwable t) {
        if (PatchProxy.isSupport(new Object[]{t}, this, quickRedirect, false, "acd94d8890f8b997174603d3d039240b", 4611686018427387904L, new Class[]{Object.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{t}, this, quickRedirect, false, "acd94d8890f8b997174603d3d039240b", new Class[]{Object.class}, Void.TYPE);
        } else {
            Logger.logError(t);
        }
    }
}
