/*
 * Adapts ScaleManager.deliverScales into an RxJava Action1 over a List. It forwards each list
 * together with a weak reference captured at construction.
 */
package com.sankuai.erp.retail.business.labelscale;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.lang.ref.WeakReference;
import java.util.List;

import rx.functions.Action1;

public final class LabelBindAction implements Action1 {
    /**
     * change quick redirect flag
     */
    public static ChangeQuickRedirect quickRedirect;
    /**
     * Being weak, this reference does not keep its referent alive after other references are gone.
     */
    private final WeakReference ref;

    public LabelBindAction(final WeakReference ref) {
        this.ref = ref;
    }

    @Override
    public void call(Object param) {
        // When a redirect is reported, the dispatched code runs and the return below stops the
        // body from also running.
        if (PatchProxy.isSupport(new Object[]{param}, this, quickRedirect, false,
                "e9e0e13410f422b51c9519d9d937f245", 4611686018427387904L, new Class[]{Object.class},
                Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{param}, this, quickRedirect, false,
                    "e9e0e13410f422b51c9519d9d937f245",
                    new Class[]{Object.class}, Void.TYPE);
            return;
        }
        // A raw cast: a non-List argument throws ClassCastException, and the element types are not
        // checked here.
        List scales = (List) param;
        ScaleManager.deliverScales(ref, scales);
    }
}
