/*
 * Adapts the instance method ScaleManager.mergeScaleResults into an RxJava Func1 over a List. The
 * ScaleManager is captured at construction and used for every call.
 */
package com.sankuai.erp.retail.business.labelscale;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.List;

import rx.functions.Func1;

public final class LabelBuilder implements Func1 {
    /**
     * change quick redirect flag
     */
    public static ChangeQuickRedirect quickRedirect;
    /**
     * Held by reference, so any state in this ScaleManager is shared with every other holder of
     * it.
     */
    private final ScaleManager service;

    public LabelBuilder(final ScaleManager service) {
        this.service = service;
    }

    @Override
    public Object call(Object param) {
        // A reported redirect returns the dispatched value in place of mergeScaleResults.
        if (PatchProxy.isSupport(new Object[]{param}, this, quickRedirect, false,
                "14c85966a06e8c4833997cb9dcc6c888", 4611686018427387904L, new Class[]{Object.class},
                Object.class)) {
            return PatchProxy.accessDispatch(new Object[]{param}, this, quickRedirect, false,
                    "14c85966a06e8c4833997cb9dcc6c888", new Class[]{Object.class}, Object.class);
        }
        // A raw cast: element types are not checked, and a non-List argument throws
        // ClassCastException.
        List scales = (List) param;
        return service.mergeScaleResults(scales);
    }
}
