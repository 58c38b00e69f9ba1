/*
 * Adapts the static ScaleManager.toBatchResult into an RxJava Func1 over a List. Each incoming
 * list is paired with the one ConnectionInfo captured at construction.
 */
package com.sankuai.erp.retail.business.labelscale;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.erp.base.service.labelscale.ConnectionInfo;

import java.util.List;

import rx.functions.Func1;

public final class LabelListSender implements Func1 {
    /**
     * change quick redirect flag
     */
    public static ChangeQuickRedirect quickRedirect;
    /**
     * Fixed for this object's lifetime; each call targets this same device.
     */
    private final ConnectionInfo device;

    public LabelListSender(final ConnectionInfo device) {
        this.device = device;
    }

    @Override
    public Object call(Object param) {
        // A reported redirect returns the dispatched value in place of toBatchResult.
        if (PatchProxy.isSupport(new Object[]{param}, this, quickRedirect, false,
                "adab638a4ba1e63e94c79c31caf11a6f", 4611686018427387904L, new Class[]{Object.class},
                Object.class)) {
            return PatchProxy.accessDispatch(new Object[]{param}, this, quickRedirect, false,
                    "adab638a4ba1e63e94c79c31caf11a6f", new Class[]{Object.class}, Object.class);
        }
        // A raw cast: element types are not checked here, and a non-List argument throws
        // ClassCastException.
        List labels = (List) param;
        return ScaleManager.toBatchResult(device, labels);
    }
}
