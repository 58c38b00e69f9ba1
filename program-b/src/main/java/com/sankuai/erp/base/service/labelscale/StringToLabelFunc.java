/*
 * Converts each String emitted in an RxJava Func1 chain into the result of
 * LabelScaleService.validateTag0R. It keeps no state, so the single INSTANCE set up in the static
 * block suffices for all chains. call delegates only after PatchProxy declines to handle it.
 */
package com.sankuai.erp.base.service.labelscale;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import rx.functions.Func1;

public final class StringToLabelFunc implements Func1<Object, Object> {
    /**
     * Public and non-final, so it can be assigned from outside. Until then it is null by Java
     * default, and it is read by both isSupport checks.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Final, so whichever static-block branch runs sets it once for the life of the class.
     */
    public static final Func1<Object, Object> INSTANCE;

    static {
        // a loaded Robust patch takes over the initialization and INSTANCE stays null
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "d58948282cdb39682bb9353f40d0c777",
                4611686018427387904L, new Class[0], void.class)) {
            PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true,
                    "d58948282cdb39682bb9353f40d0c777", new Class[0], void.class);
            INSTANCE = null;
        } else {
            INSTANCE = new StringToLabelFunc();
        }
    }

    @Override
    public Object call(Object o) {
        // a loaded Robust patch replaces this method
        if (PatchProxy.isSupport(new Object[]{o}, this, changeQuickRedirect, false, "290fe1559c265fbe208d923519274a3b",
                4611686018427387904L, new Class[]{Object.class}, Object.class)) {
            return PatchProxy.accessDispatch(new Object[]{o}, this, changeQuickRedirect, false,
                    "290fe1559c265fbe208d923519274a3b", new Class[]{Object.class}, Object.class);
        }
        // A non-String input throws ClassCastException, and null is forwarded to validateTag0R
        // unchanged.
        return LabelScaleService.validateTag0R((String) o);
    }
}
