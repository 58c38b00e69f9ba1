/*
 * Writes the stack trace of each throwable it receives to standard error, as a stateless RxJava
 * Action1 reached through INSTANCE, with the same body as StackTraceLogger.
 */
package com.sankuai.erp.retail.business.goods.viewmodel;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import rx.functions.Action1;

public final class ThrowableLogger implements Action1 {
    public static ChangeQuickRedirect patchRedirect;

    /**
     * Single shared instance; the class holds nothing but the patch hook, so one object serves
     * every subscription.
     */
    public static final Action1 INSTANCE;

    static {
        if (PatchProxy.isSupport(new Object[0], null, patchRedirect, true, "70b8e91aa9de7f3087b270e06b702a73", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], null, patchRedirect, true, "70b8e91aa9de7f3087b270e06b702a73", new Class[0], Void.TYPE);
            // Left unset when a hotfix patch takes over
            INSTANCE = null;
        } else {
            INSTANCE = new ThrowableLogger();
        }
    }

    /**
     * A value of another type throws ClassCastException at the cast. A null passes the cast and
     * then throws NullPointerException when printStackTrace is called.
     */
    @Override
    public void call(Object object) {
        if (PatchProxy.isSupport(new Object[]{object}, this, patchRedirect, false, "011f85a3d0235c996b39ae03152d9927", 4611686018427387904L, new Class[]{Object.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{object}, this, patchRedirect, false, "011f85a3d0235c996b39ae03152d9927", new Class[]{Object.class}, Void.TYPE);
            return;
        }
        ((Throwable) object).printStackTrace();
    }
}
