/*
 * Stateless RxJava Func2 that merges a PluResult and a Boolean status into one value through
 * ScaleManager.pluSuccessAnd, shared through a single static instance. Argument order matters: the
 * first source must emit the PluResult and the second the Boolean.
 */
package com.sankuai.erp.retail.business.labelscale;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.erp.base.service.labelscale.LabelScaleService;

import rx.functions.Func2;

public final class ScaleStatusCombiner implements Func2 {
    // Hot-fix redirect consulted by PatchProxy
    public static ChangeQuickRedirect redirect;
    /**
     * Created once when the class loads, unless a patch takes over the static initializer, in
     * which case it stays null.
     */
    public static Func2 instance;

    static {
        if (PatchProxy.isSupport(new Object[0], null, redirect, true, "bdbce35b00ef3ec3d118b590f26ecf5f", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], null, redirect, true, "bdbce35b00ef3ec3d118b590f26ecf5f", new Class[0], Void.TYPE);
        } else {
            instance = new ScaleStatusCombiner();
        }
    }

    @Override // rx.functions.Func2
    public Object call(Object result, Object status) {
        if (PatchProxy.isSupport(new Object[]{result, status}, this, redirect, false, "539e5dcefc210706d685d40e9a43beb8", 4611686018427387904L, new Class[]{Object.class, Object.class}, Object.class)) {
            return PatchProxy.accessDispatch(new Object[]{result, status}, this, redirect, false, "539e5dcefc210706d685d40e9a43beb8", new Class[]{Object.class, Object.class}, Object.class);
        }
        // If the two sources are given in the wrong order, the first cast throws
        // ClassCastException.
        return ScaleManager.pluSuccessAnd((LabelScaleService.PluResult) result, (Boolean) status);
    }
}
