/*
 * Shared RxJava error action that writes each Throwable it receives to Logger.logError. One
 * instance is built in the static initializer and published as INSTANCE.
 * MemberManageFragmentCallback.registerToBus passes it as the error action of its bus
 * subscription.
 */
package com.sankuai.erp.retail.business.fragment;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.erp.base.platform.util.Logger;

import rx.functions.Action1;

public final class BusErrorConsumer implements Action1<Throwable> {
    public static ChangeQuickRedirect quickRedirect;

    public static final Action1<Throwable> INSTANCE;

    static {
        if (PatchProxy.isSupport(new Object[0], null, quickRedirect, true, "06415461ce3f1cfd453786543c4618cf", 4611686018427387904L, new Class[0], void.class)) {
            PatchProxy.accessDispatch(new Object[0], null, quickRedirect, true, "06415461ce3f1cfd453786543c4618cf", new Class[0], void.class);
            // When a patch takes over the class initializer, no instance is built and INSTANCE
            // stays null.
            INSTANCE = null;
        } else {
            INSTANCE = new BusErrorConsumer();
        }
    }

    @Override
    public void call(Throwable o) {
        // When a patch exists for call, the Throwable is routed to it and is not logged here.
        if (PatchProxy.isSupport(new Object[]{o}, this, quickRedirect, false, "eeae70cec87bb5aa69dca3b15513cf97", 4611686018427387904L, new Class[]{Object.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{o}, this, quickRedirect, false, "eeae70cec87bb5aa69dca3b15513cf97", new Class[]{Object.class}, void.class);
            return;
        }
        // Through INSTANCE, typed Action1<Throwable>, only Throwables arrive here. A
        // direct call with any other type fails on this cast.
        Logger.logError(o);
    }
}
