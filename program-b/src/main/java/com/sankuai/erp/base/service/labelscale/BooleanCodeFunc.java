/*
 * Maps each Boolean coming through an RxJava Func1 chain to whatever
 * LabelScaleService.buildCodeType returns for it. One stateless INSTANCE is built in the static
 * block and can be shared by every chain that needs this mapping. Unless a patch intercepts the
 * call, call casts its input and delegates.
 */
package com.sankuai.erp.base.service.labelscale;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import rx.functions.Func1;

public final class BooleanCodeFunc implements Func1<Object, Object> {
    /**
     * Public and non-final, so it can be assigned from outside. Until then it holds null by Java
     * default, and both isSupport checks in this class read it.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Final, so the static block is its only assignment, and the branch taken there fixes its
     * value for the life of the class.
     */
    public static final Func1<Object, Object> INSTANCE;

    static {
        // a loaded Robust patch takes over the initialization and INSTANCE stays null
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "d064f8bbde9c6d25b3696079639cc74c",
                4611686018427387904L, new Class[0], void.class)) {
            PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true,
                    "d064f8bbde9c6d25b3696079639cc74c", new Class[0], void.class);
            INSTANCE = null;
        } else {
            INSTANCE = new BooleanCodeFunc();
        }
    }

    @Override
    public Object call(Object o) {
        // a loaded Robust patch replaces this method
        if (PatchProxy.isSupport(new Object[]{o}, this, changeQuickRedirect, false, "3e67cb53798881b5a1bb944268ea16bf",
                4611686018427387904L, new Class[]{Object.class}, Object.class)) {
            return PatchProxy.accessDispatch(new Object[]{o}, this, changeQuickRedirect, false,
                    "3e67cb53798881b5a1bb944268ea16bf", new Class[]{Object.class}, Object.class);
        }
        // Input that is not a Boolean throws ClassCastException here, while null passes the cast
        // unchanged.
        return LabelScaleService.buildCodeType((Boolean)o);
    }
}
