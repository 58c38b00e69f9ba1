/*
 * Exposes the static ScaleManager.isConnectedForSync as a stateless RxJava Func1 over
 * ConnectionInfo. A single shared object is published through instance when the class initializes.
 */
package com.sankuai.erp.retail.business.labelscale;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.erp.base.service.labelscale.ConnectionInfo;

import rx.functions.Func1;

public final class DeviceQueryMapper implements Func1 {

    /**
     * instance
     */
    public static final Func1 instance;

    /**
     * change quick redirect flag
     */
    public static ChangeQuickRedirect quickRedirect;

    static {
        // This redirect check runs once, during class initialization, and decides how instance is
        // assigned.
        if (PatchProxy.isSupport(new Object[0], null, quickRedirect, true, "c31526451bb196a776f61030f2fdc35c",
                4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], null, quickRedirect, true,
                    "c31526451bb196a776f61030f2fdc35c", new Class[0], Void.TYPE);
            // When the redirect branch runs, construction is skipped and instance is left null for
            // every reader.
            instance = null;
        } else {
            // Normal path: one field-free object is created and shared by every caller.
            instance = new DeviceQueryMapper();
        }

    }

    @Override
    public Object call(Object param) {
        // A reported redirect for call returns the dispatched value and bypasses
        // isConnectedForSync.
        if (PatchProxy.isSupport(new Object[]{param}, this, quickRedirect, false,
                "517402fb36d7f10ce13160ccee588768", 4611686018427387904L, new Class[]{Object.class},
                Object.class)) {
            return PatchProxy.accessDispatch(new Object[]{param}, this, quickRedirect, false,
                    "517402fb36d7f10ce13160ccee588768",
                    new Class[]{Object.class}, Object.class);
        }
        // A non-ConnectionInfo argument throws ClassCastException here; null is forwarded as is.
        ConnectionInfo device = (ConnectionInfo) param;
        return ScaleManager.isConnectedForSync(device);
    }
}
