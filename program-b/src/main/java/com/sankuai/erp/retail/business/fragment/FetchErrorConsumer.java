/*
 * Stateless RxJava error handler that forwards every Throwable to Logger.logError. Its one
 * instance is made during class initialization and exposed through INSTANCE, so all subscribers
 * that use it share the same object.
 */
package com.sankuai.erp.retail.business.fragment;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.erp.base.platform.util.Logger;

import rx.functions.Action1;

public final class FetchErrorConsumer implements Action1<Throwable> {
    public static ChangeQuickRedirect quickRedirect;

    public static final Action1<Throwable> INSTANCE;

    static {
        if (PatchProxy.isSupport(new Object[0], null, quickRedirect, true, "8f4875fab334ba00ec6d0e8051b9c742", 4611686018427387904L, new Class[0], void.class)) {
            PatchProxy.accessDispatch(new Object[0], null, quickRedirect, true, "8f4875fab334ba00ec6d0e8051b9c742", new Class[0], void.class);
            // When the initializer itself is patched, INSTANCE is assigned null and the shared
            // consumer is never constructed.
            INSTANCE = null;
        } else {
            INSTANCE = new FetchErrorConsumer();
        }
    }

    @Override
    public void call(Throwable o) {
        // A patch for call, if present, receives the Throwable and this method returns. The Logger
        // is not invoked on that path.
        if (PatchProxy.isSupport(new Object[]{o}, this, quickRedirect, false, "9f66a298a6fb4b22fc6636dbeced9e1d", 4611686018427387904L, new Class[]{Object.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{o}, this, quickRedirect, false, "9f66a298a6fb4b22fc6636dbeced9e1d", new Class[]{Object.class}, void.class);
            return;
        }
        // Through INSTANCE, typed Action1<Throwable>, only Throwables arrive here. A
        // direct call with another type fails on this cast.
        Logger.logError(o);
    }
}
