/*
 * Prints the stack trace of each throwable it receives to standard error, as a stateless RxJava
 * Action1 reached through INSTANCE; its body matches ThrowableLogger.
 */
package com.sankuai.erp.retail.business.goods.viewmodel;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import rx.functions.Action1;

public final class StackTraceLogger implements Action1 {
    public static ChangeQuickRedirect patchRedirect;
    /**
     * One shared instance serves all callers, since the class keeps no state.
     */
    public static final Action1 INSTANCE;

    static {
        if (PatchProxy.isSupport(new Object[0], null, patchRedirect, true, "ba16a0d32df6b02f2c3e2b99446e9025", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], null, patchRedirect, true, "ba16a0d32df6b02f2c3e2b99446e9025", new Class[0], Void.TYPE);
            // Left unset when a hotfix patch takes over
            INSTANCE = null;
        } else {
            INSTANCE = new StackTraceLogger();
        }
    }

    /**
     * A value of another type throws ClassCastException at the cast. A null passes the cast and
     * then throws NullPointerException when printStackTrace is called.
     */
    @Override
    public void call(Object object) {
        if (PatchProxy.isSupport(new Object[]{object}, this, patchRedirect, false, "f7b1329371fa65ceff53a901de4fa2a9", 4611686018427387904L, new Class[]{Object.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{object}, this, patchRedirect, false, "f7b1329371fa65ceff53a901de4fa2a9", new Class[]{Object.class}, Void.TYPE);
            return;
        }
        ((Throwable) object).printStackTrace();
    }
}
