/*
 * An RxJava error action, shared through the static INSTANCE, whose body does the same as
 * ThrowableConsumer: each Throwable goes to Logger.logError and nothing further happens to it.
 */
package com.sankuai.erp.retail.business.activity;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.erp.base.platform.util.Logger;

import rx.functions.Action1;

public final class ThrowableLoggingConsumer implements Action1<Throwable> {
    public static ChangeQuickRedirect quickRedirect;
    /**
     * Assigned once in the static block below. It is public and non-final, so it can be replaced
     * from anywhere.
     */
    public static Action1<Throwable> INSTANCE;

    static {
        // Writing quickRedirect from outside would first trigger this class initialization, so no
        // patch can be stored there before this block runs.
        if (PatchProxy.isSupport(new Object[0], null, quickRedirect, true, "14103a63f37679be507792966efcce77", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], null, quickRedirect, true, "14103a63f37679be507792966efcce77", new Class[0], Void.TYPE);
        } else {
            INSTANCE = new ThrowableLoggingConsumer();
        }
    }

    @Override // rx.functions.Action1
    public void call(Throwable t) {
        if (PatchProxy.isSupport(new Object[]{t}, this, quickRedirect, false, "d3bf674741d859d361f47648abbf3738", 4611686018427387904L, new Class[]{Object.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{t}, this, quickRedirect, false, "d3bf674741d859d361f47648abbf3738", new Class[]{Object.class}, Void.TYPE);
        } else {
            Logger.logError(t);
        }
    }
}
