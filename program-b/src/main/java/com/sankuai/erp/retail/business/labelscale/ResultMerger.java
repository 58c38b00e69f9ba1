/*
 * Reduces three ConnectedResult values to one through ScaleManager.combineFlagResults, as a
 * stateless RxJava Func3. A single shared object is published through instance once the class
 * initializes.
 */
package com.sankuai.erp.retail.business.labelscale;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.erp.base.service.labelscale.ConnectedResult;

import rx.functions.Func3;

public final class ResultMerger implements Func3 {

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
        if (PatchProxy.isSupport(new Object[0], null, quickRedirect, true, "0f3755320ddec8494b721941c50c4d16",
                4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], null, quickRedirect, true,
                    "0f3755320ddec8494b721941c50c4d16", new Class[0], Void.TYPE);
            // When the redirect is taken, construction is skipped and instance is left null, so
            // every caller reading it gets null.
            instance = null;
        } else {
            // Without a redirect, one field-free object is created and reused by all callers.
            instance = new ResultMerger();
        }
    }

    @Override
    public Object call(Object param, Object param2, Object param3) {
        // If a redirect is reported for call, its dispatched value is returned and
        // combineFlagResults is never reached.
        if (PatchProxy.isSupport(new Object[]{param, param2, param3}, this, quickRedirect, false,
                "63b3cf9712c1983fd70e877334e10c9e", 4611686018427387904L,
                new Class[]{Object.class, Object.class, Object.class}, Object.class)) {
            return PatchProxy.accessDispatch(new Object[]{param, param2, param3}, this, quickRedirect,
                    false, "63b3cf9712c1983fd70e877334e10c9e",
                    new Class[]{Object.class, Object.class, Object.class}, Object.class);
        }
        // The casts keep argument order: the first argument becomes prev, the second current and
        // the third last. A null stays null, and any non-ConnectedResult argument throws
        // ClassCastException before the merge runs.
        ConnectedResult prev = (ConnectedResult) param;
        ConnectedResult current = (ConnectedResult) param2;
        ConnectedResult last = (ConnectedResult) param3;
        return ScaleManager.combineFlagResults(prev, current, last);
    }
}
