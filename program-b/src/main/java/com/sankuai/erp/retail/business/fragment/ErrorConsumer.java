/*
 * Stateless RxJava error action that sends every Throwable it receives to Logger.logError. It
 * holds no fields, so a single instance, created once when the class initializes, is exposed as
 * INSTANCE for any subscriber to reuse.
 */
package com.sankuai.erp.retail.business.fragment;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.erp.base.platform.util.Logger;

import rx.functions.Action1;

public final class ErrorConsumer implements Action1<Throwable> {
    public static ChangeQuickRedirect quickRedirect;

    public static final Action1<Throwable> INSTANCE;

    static {
        if (PatchProxy.isSupport(new Object[0], null, quickRedirect, true, "dcb1e86678bed7730e764226f39b54bf", 4611686018427387904L, new Class[0], void.class)) {
            PatchProxy.accessDispatch(new Object[0], null, quickRedirect, true, "dcb1e86678bed7730e764226f39b54bf", new Class[0], void.class);
            // If PatchProxy handles class initialization, this branch leaves INSTANCE null instead
            // of creating the shared instance.
            INSTANCE = null;
        } else {
            INSTANCE = new ErrorConsumer();
        }
    }

    @Override
    public void call(Throwable o) {
        // A patched call receives the Throwable in place of this method. The local logging below
        // then does not run.
        if (PatchProxy.isSupport(new Object[]{o}, this, quickRedirect, false, "c6a6d985c70f907371cc6b9917071572", 4611686018427387904L, new Class[]{Object.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{o}, this, quickRedirect, false, "c6a6d985c70f907371cc6b9917071572", new Class[]{Object.class}, void.class);
            return;
        }
        // Through INSTANCE, typed Action1<Throwable>, only Throwables can be passed. A
        // direct call with another type fails on this cast.
        Logger.logError(o);
    }
}
