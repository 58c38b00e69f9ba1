/*
 * Adapts ScaleManager.emitPluCommands into an RxJava Func1 over a Boolean flag. The label list is
 * captured at construction and held by reference.
 */
package com.sankuai.erp.retail.business.labelscale;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.List;

import rx.functions.Func1;

public final class FlagMapper implements Func1 {
    /**
     * change quick redirect flag
     */
    public static ChangeQuickRedirect quickRedirect;
    /**
     * The same list object is reused on every call, so later changes to it are seen by later
     * calls.
     */
    private final List labels;

    public FlagMapper(final List labels) {
        this.labels = labels;
    }

    @Override
    public Object call(Object param) {
        // A reported redirect returns the dispatched value and skips emitPluCommands.
        if (PatchProxy.isSupport(new Object[]{param}, this, quickRedirect, false,
                "a1266741d33b0649faa592c0ccc7652b", 4611686018427387904L, new Class[]{Object.class},
                Object.class)) {
            return PatchProxy.accessDispatch(new Object[]{param}, this, quickRedirect, false,
                    "a1266741d33b0649faa592c0ccc7652b", new Class[]{Object.class}, Object.class);
        }
        // A reference cast: null reaches emitPluCommands as null, and a non-Boolean argument
        // throws ClassCastException.
        Boolean flag = (Boolean) param;
        return ScaleManager.emitPluCommands(labels, flag);
    }
}
