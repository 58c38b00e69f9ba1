/*
 * Feeds each Boolean emitted in an RxJava Func1 chain to LabelScaleService.logCodeType and returns
 * its result unchanged. A single stateless INSTANCE is set up in the static block for reuse across
 * chains. Each call checks PatchProxy first, then casts and delegates.
 */
package com.sankuai.erp.base.service.labelscale;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import rx.functions.Func1;

public final class BooleanStatusFunc implements Func1<Object, Object> {
    /**
     * Public and non-final, so it can be written from outside. It holds null by Java default until
     * then, and both isSupport calls consult it.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * The static block is the only place this final field is set, so its value cannot change after
     * class initialization.
     */
    public static final Func1<Object, Object> INSTANCE;

    static {
        // a loaded Robust patch takes over the initialization and INSTANCE stays null
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "b9bdc8afa1bddd68be2ed6b29df1e0c9",
                4611686018427387904L, new Class[0], void.class)) {
            PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true,
                    "b9bdc8afa1bddd68be2ed6b29df1e0c9", new Class[0], void.class);
            INSTANCE = null;
        } else {
            INSTANCE = new BooleanStatusFunc();
        }
    }

    @Override
    public Object call(Object o) {
        // a loaded Robust patch replaces this method
        if (PatchProxy.isSupport(new Object[]{o}, this, changeQuickRedirect, false, "583dcdc82b331400a5f05ec2c1c8727f",
                4611686018427387904L, new Class[]{Object.class}, Object.class)) {
            return PatchProxy.accessDispatch(new Object[]{o}, this, changeQuickRedirect, false,
                    "583dcdc82b331400a5f05ec2c1c8727f", new Class[]{Object.class}, Object.class);
        }
        // A value of any other type throws ClassCastException, and null goes through to
        // logCodeType.
        return LabelScaleService.logCodeType((Boolean)o);
    }
}
