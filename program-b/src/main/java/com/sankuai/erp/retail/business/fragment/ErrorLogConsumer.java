/*
 * RxJava error action that logs each Throwable through Logger.logError. Having no state, it is
 * created once in the static initializer and shared as INSTANCE by every subscriber, so no
 * allocation happens per subscription.
 */
package com.sankuai.erp.retail.business.fragment;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.erp.base.platform.util.Logger;

import rx.functions.Action1;

public final class ErrorLogConsumer implements Action1<Throwable> {
    public static ChangeQuickRedirect quickRedirect;

    public static final Action1<Throwable> INSTANCE;

    static {
        if (PatchProxy.isSupport(new Object[0], null, quickRedirect, true, "4b86b1c06434bf4bcb0429432255af41", 4611686018427387904L, new Class[0], void.class)) {
            PatchProxy.accessDispatch(new Object[0], null, quickRedirect, true, "4b86b1c06434bf4bcb0429432255af41", new Class[0], void.class);
            // This is the patched path. Because the initializer is replaced, INSTANCE ends up null
            // and no ErrorLogConsumer object exists.
            INSTANCE = null;
        } else {
            INSTANCE = new ErrorLogConsumer();
        }
    }

    @Override
    public void call(Throwable o) {
        // When PatchProxy reports support for call, the patch takes the Throwable and returns
        // early. Nothing is logged by this class then.
        if (PatchProxy.isSupport(new Object[]{o}, this, quickRedirect, false, "211763e7ba735ce3392d206862e77572", 4611686018427387904L, new Class[]{Object.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{o}, this, quickRedirect, false, "211763e7ba735ce3392d206862e77572", new Class[]{Object.class}, void.class);
            return;
        }
        // Through INSTANCE, typed Action1<Throwable>, only Throwables can reach this cast.
        // A direct call with another type throws ClassCastException.
        Logger.logError(o);
    }
}
