/*
 * Exposes the static ScaleManager.isCommandSuccess as a stateless RxJava Func1 over
 * ConnectedResult, shared through the single instance field built when the class initializes.
 */
package com.sankuai.erp.retail.business.labelscale;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.erp.base.service.labelscale.ConnectedResult;

import rx.functions.Func1;

public final class DeviceLabelCanceler implements Func1 {

    /**
     * instance
     */
    public static final Func1 instance;

    /**
     * change quick redirect flag
     */
    public static ChangeQuickRedirect quickRedirect;

    static {
        // This redirect check runs once, during class initialization, before instance is assigned.
        if (PatchProxy.isSupport(new Object[0], null, quickRedirect, true, "c15bc715a44ab8cd9a24a771fa5727fb",
                4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], null, quickRedirect, true,
                    "c15bc715a44ab8cd9a24a771fa5727fb", new Class[0], Void.TYPE);
            // On the redirect branch the dispatched code runs in place of construction and
            // instance stays null, so every caller reading instance then gets null.
            instance = null;
        } else {
            // Normal path: one stateless object is created and reused by every caller.
            instance = new DeviceLabelCanceler();
        }

    }

    @Override
    public Object call(Object param) {
        // If a redirect is reported for call, its dispatched result replaces isCommandSuccess.
        if (PatchProxy.isSupport(new Object[]{param}, this, quickRedirect, false,
                "43b30d0151712fb0ebe5c793c32a950d", 4611686018427387904L, new Class[]{Object.class},
                Object.class)) {
            return PatchProxy.accessDispatch(new Object[]{param}, this, quickRedirect, false,
                    "43b30d0151712fb0ebe5c793c32a950d", new Class[]{Object.class}, Object.class);
        }
        // A non-ConnectedResult argument fails with ClassCastException; null is forwarded
        // unchanged.
        ConnectedResult r = (ConnectedResult) param;
        return ScaleManager.isCommandSuccess(r);
    }
}
