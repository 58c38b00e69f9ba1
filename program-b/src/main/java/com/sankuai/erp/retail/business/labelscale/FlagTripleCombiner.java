/*
 * Reduces three Boolean values to one through ScaleManager.allTrue, as a stateless RxJava Func3. A
 * single shared object is published through instance once the class initializes.
 */
package com.sankuai.erp.retail.business.labelscale;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import rx.functions.Func3;

public final class FlagTripleCombiner implements Func3 {

    /**
     * instance
     */
    public static final Func3 instance;

    /**
     * change quick redirect flag
     */
    public static ChangeQuickRedirect quickRedirect;

    static {
        // This redirect check runs once, during class initialization, before instance is set.
        if (PatchProxy.isSupport(new Object[0], null, quickRedirect, true, "4da0613a289821603f953c1e770a08fe",
                4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], null, quickRedirect, true,
                    "4da0613a289821603f953c1e770a08fe", new Class[0], Void.TYPE);
            // When the redirect is taken, the dispatched code replaces construction and instance
            // is left null for every reader.
            instance = null;
        } else {
            // Without a redirect, one field-free object is created and shared.
            instance = new FlagTripleCombiner();
        }
    }

    @Override
    public Object call(Object param, Object param2, Object param3) {
        // If a redirect is reported for call, the dispatched value is returned and allTrue is
        // never called.
        if (PatchProxy.isSupport(new Object[]{param, param2, param3}, this, quickRedirect, false,
                "e1eeaf45f20b949e43d87a311291418e", 4611686018427387904L,
                new Class[]{Object.class, Object.class, Object.class}, Object.class)) {
            return PatchProxy.accessDispatch(new Object[]{param, param2, param3}, this, quickRedirect,
                    false, "e1eeaf45f20b949e43d87a311291418e",
                    new Class[]{Object.class, Object.class, Object.class}, Object.class);
        }
        // The arguments are cast in order, so argument positions map to first, second and last. A
        // null stays null, and any non-Boolean argument throws ClassCastException before allTrue
        // runs.
        Boolean first = (Boolean) param;
        Boolean second = (Boolean) param2;
        Boolean last = (Boolean) param3;
        return ScaleManager.allTrue(first, second, last);
    }
}
