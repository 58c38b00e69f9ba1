/*
 * Adapts the instance method ScaleManager.notifySearchSuccess into an RxJava Action1 over a List.
 * Each list is forwarded with the ScaleManager and a weak reference, both captured at
 * construction.
 */
package com.sankuai.erp.retail.business.labelscale;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.lang.ref.WeakReference;
import java.util.List;

import rx.functions.Action1;

public final class ListBindAction implements Action1 {
    /**
     * change quick redirect flag
     */
    public static ChangeQuickRedirect quickRedirect;
    private final ScaleManager service;
    /**
     * Weak, so this action does not keep its referent from being garbage-collected.
     */
    private final WeakReference ref;

    public ListBindAction(final ScaleManager service, final WeakReference ref) {
        this.service = service;
        this.ref = ref;
    }

    @Override
    public void call(Object param) {
        // When a redirect is reported, the dispatched code runs and the return below stops the
        // body from also running.
        if (PatchProxy.isSupport(new Object[]{param}, this, quickRedirect, false,
                "ec16416be3b3f0b37271e7e926d54014", 4611686018427387904L, new Class[]{Object.class},
                Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{param}, this, quickRedirect, false,
                    "ec16416be3b3f0b37271e7e926d54014",
                    new Class[]{Object.class}, Void.TYPE);
            return;
        }
        // A raw cast: a non-List argument throws ClassCastException, and element types are not
        // checked.
        List devices = (List) param;
        service.notifySearchSuccess(ref, devices);
    }
}
