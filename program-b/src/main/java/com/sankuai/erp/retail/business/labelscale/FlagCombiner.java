/*
 * Reduces two Boolean values to one through ScaleManager.andBoolean, as a stateless RxJava Func2.
 * A single shared object is published through instance when the class initializes.
 */
package com.sankuai.erp.retail.business.labelscale;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import rx.functions.Func2;

public final class FlagCombiner implements Func2 {

    /**
     * instance
     */
    public static final Func2 instance;

    /**
     * change quick redirect flag
     */
    public static ChangeQuickRedirect quickRedirect;

    static {
        // This redirect check runs once, during class initialization, before instance is set.
        if (PatchProxy.isSupport(new Object[0], null, quickRedirect, true, "e163e00cd43987cdbc4d6dbca01e05d7",
                4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], null, quickRedirect, true,
                    "e163e00cd43987cdbc4d6dbca01e05d7", new Class[0], Void.TYPE);
            // On the redirect branch construction is skipped and instance stays null, so any
            // caller reading it receives null.
            instance = null;
        } else {
            // Normal path: one field-free object is built and reused by all callers.
            instance = new FlagCombiner();
        }

    }

    @Override
    public Object call(Object param, Object param2) {
        // If a redirect is reported for call, its dispatched value replaces the andBoolean result.
        if (PatchProxy.isSupport(new Object[]{param, param2}, this, quickRedirect, false,
                "354f8d28930e059a4c7abff34a901d5e", 4611686018427387904L,
                new Class[]{Object.class, Object.class}, Object.class)) {
            return PatchProxy.accessDispatch(new Object[]{param, param2}, this, quickRedirect, false,
                    "354f8d28930e059a4c7abff34a901d5e", new Class[]{Object.class, Object.class},
                    Object.class);
        }
        // These are reference casts, not unboxing: null arguments reach andBoolean as null, while
        // non-Boolean arguments throw ClassCastException.
        Boolean preFlag = (Boolean) param;
        Boolean nextFlag = (Boolean) param2;
        return ScaleManager.andBoolean(preFlag, nextFlag);
    }
}
