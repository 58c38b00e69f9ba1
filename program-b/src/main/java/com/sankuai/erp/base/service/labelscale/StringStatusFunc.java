/*
 * Turns each String emitted in an RxJava Func1 chain into LabelScaleService.validateText's result.
 * The function has no state, so the one INSTANCE made in the static block is shared. call asks
 * PatchProxy first, and only otherwise casts and delegates.
 */
package com.sankuai.erp.base.service.labelscale;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import rx.functions.Func1;

public final class StringStatusFunc implements Func1<Object, Object> {
    /**
     * Public and non-final, so it can be set externally. It is null by Java default before that,
     * and both isSupport checks use it.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * The static block is its sole assignment, since the field is final.
     */
    public static final Func1<Object, Object> INSTANCE;

    static {
        // a loaded Robust patch takes over the initialization and INSTANCE stays null
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "079d0e5f888d64a9c4b250ef11ef62f6",
                4611686018427387904L, new Class[0], void.class)) {
            PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true,
                    "079d0e5f888d64a9c4b250ef11ef62f6", new Class[0], void.class);
            INSTANCE = null;
        } else {
            INSTANCE = new StringStatusFunc();
        }
    }

    @Override
    public Object call(Object o) {
        // a loaded Robust patch replaces this method
        if (PatchProxy.isSupport(new Object[]{o}, this, changeQuickRedirect, false, "586ef88c0eb55898566198202d38d473",
                4611686018427387904L, new Class[]{Object.class}, Object.class)) {
            return PatchProxy.accessDispatch(new Object[]{o}, this, changeQuickRedirect, false,
                    "586ef88c0eb55898566198202d38d473", new Class[]{Object.class}, Object.class);
        }
        // Anything but a String fails the cast with ClassCastException, and null reaches
        // validateText.
        return LabelScaleService.validateText((String)o);
    }
}
