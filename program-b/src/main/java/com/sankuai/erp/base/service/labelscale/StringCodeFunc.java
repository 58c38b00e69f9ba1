/*
 * Maps each String emitted into an RxJava Func1 chain to LabelScaleService.validateCodeType's
 * result. Because the function keeps no state, one INSTANCE built in the static block serves every
 * caller. call consults PatchProxy first and otherwise casts and delegates.
 */
package com.sankuai.erp.base.service.labelscale;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import rx.functions.Func1;

public final class StringCodeFunc implements Func1<Object, Object> {
    /**
     * Public and non-final, so it can be assigned from outside. It is null by Java default until
     * then, and both isSupport checks read it.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Final, so its value is settled once by the static block and never reassigned.
     */
    public static final Func1<Object, Object> INSTANCE;

    static {
        // a loaded Robust patch takes over the initialization and INSTANCE stays null
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "f8966fbf6aed86b624f9a1777e6e97b5",
                4611686018427387904L, new Class[0], void.class)) {
            PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true,
                    "f8966fbf6aed86b624f9a1777e6e97b5", new Class[0], void.class);
            INSTANCE = null;
        } else {
            INSTANCE = new StringCodeFunc();
        }
    }

    @Override
    public Object call(Object o) {
        // a loaded Robust patch replaces this method
        if (PatchProxy.isSupport(new Object[]{o}, this, changeQuickRedirect, false, "dc4769a792c366a4f165d0c15582f639",
                4611686018427387904L, new Class[]{Object.class}, Object.class)) {
            return PatchProxy.accessDispatch(new Object[]{o}, this, changeQuickRedirect, false,
                    "dc4769a792c366a4f165d0c15582f639", new Class[]{Object.class}, Object.class);
        }
        // Non-String input throws ClassCastException here, and null is handed on as null.
        return LabelScaleService.validateCodeType((String)o);
    }
}
