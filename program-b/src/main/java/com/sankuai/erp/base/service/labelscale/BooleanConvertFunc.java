/*
 * Maps each Boolean emitted into an RxJava Func1 chain to the result of
 * LabelScaleService.logShopName. The mapping keeps no state, so the single INSTANCE made in the
 * static block can be reused by any chain. call first asks PatchProxy whether a patch applies, and
 * only otherwise casts and delegates.
 */
package com.sankuai.erp.base.service.labelscale;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import rx.functions.Func1;

public final class BooleanConvertFunc implements Func1<Object, Object> {
    /**
     * Public and non-final, so it can be set from outside. It starts as null by Java default and
     * is passed to every isSupport check here.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Being final, this is assigned exactly once, by whichever branch of the static block runs.
     */
    public static final Func1<Object, Object> INSTANCE;

    static {
        // a loaded Robust patch takes over the initialization and INSTANCE stays null
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "c69c3d74d3445508f7e8c3ea97434244",
                4611686018427387904L, new Class[0], void.class)) {
            PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true,
                    "c69c3d74d3445508f7e8c3ea97434244", new Class[0], void.class);
            INSTANCE = null;
        } else {
            INSTANCE = new BooleanConvertFunc();
        }
    }

    @Override
    public Object call(Object o) {
        // a loaded Robust patch replaces this method
        if (PatchProxy.isSupport(new Object[]{o}, this, changeQuickRedirect, false, "78149105834ff3f4b7ea0dc6836db769",
                4611686018427387904L, new Class[]{Object.class}, Object.class)) {
            return PatchProxy.accessDispatch(new Object[]{o}, this, changeQuickRedirect, false,
                    "78149105834ff3f4b7ea0dc6836db769", new Class[]{Object.class}, Object.class);
        }
        // A non-Boolean input fails the cast with ClassCastException, and a null input reaches
        // logShopName as null.
        return LabelScaleService.logShopName((Boolean)o);
    }
}
