/*
 * Single-instance RxJava action that reports each received Throwable by passing it to
 * Logger.logError. The static initializer builds the only instance and stores it in INSTANCE,
 * which subscribers use as their error callback.
 */
package com.sankuai.erp.retail.business.fragment;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.erp.base.platform.util.Logger;

import rx.functions.Action1;

public final class ErrorReportConsumer implements Action1<Throwable> {
    public static ChangeQuickRedirect quickRedirect;

    public static final Action1<Throwable> INSTANCE;

    static {
        if (PatchProxy.isSupport(new Object[0], null, quickRedirect, true, "0ae97f82eba9271b9c0fa36e6700af73", 4611686018427387904L, new Class[0], void.class)) {
            PatchProxy.accessDispatch(new Object[0], null, quickRedirect, true, "0ae97f82eba9271b9c0fa36e6700af73", new Class[0], void.class);
            // Reached only when a patch covers the static initializer; INSTANCE is then null
            // rather than a working consumer.
            INSTANCE = null;
        } else {
            INSTANCE = new ErrorReportConsumer();
        }
    }

    @Override
    public void call(Throwable o) {
        // With a patch in place for call, the Throwable goes to the patch and the logging step
        // below is skipped entirely.
        if (PatchProxy.isSupport(new Object[]{o}, this, quickRedirect, false, "e9651b5253c945a34d0e24267f913374", 4611686018427387904L, new Class[]{Object.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{o}, this, quickRedirect, false, "e9651b5253c945a34d0e24267f913374", new Class[]{Object.class}, void.class);
            return;
        }
        // Through INSTANCE, typed Action1<Throwable>, only Throwables reach this cast. A
        // direct call with any other type fails here.
        Logger.logError(o);
    }
}
