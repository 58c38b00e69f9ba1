/*
 * Exposes the static ScaleManager.isEnabledScale as a stateless RxJava Func1 taking a
 * ConnectionInfo. One shared object is published through instance when the class initializes.
 */
package com.sankuai.erp.retail.business.labelscale;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.erp.base.service.labelscale.ConnectionInfo;

import rx.functions.Func1;

public final class DeviceOpener implements Func1 {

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
        if (PatchProxy.isSupport(new Object[0], null, quickRedirect, true, "d852746a2ea04040fd50b82fef6d2ef1",
                4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], null, quickRedirect, true,
                    "d852746a2ea04040fd50b82fef6d2ef1", new Class[0], Void.TYPE);
            // When the redirect is taken, the dispatched code runs instead and instance stays
            // null, so callers reading it get null.
            instance = null;
        } else {
            // Without a redirect, a single field-free object is created and reused everywhere.
            instance = new DeviceOpener();
        }

    }

    @Override
    public Object call(Object param) {
        // A reported redirect for call returns the dispatched value and skips isEnabledScale.
        if (PatchProxy.isSupport(new Object[]{param}, this, quickRedirect, false,
                "bcde3174c40b9161e3f2d96741e316ec", 4611686018427387904L, new Class[]{Object.class},
                Object.class)) {
            return PatchProxy.accessDispatch(new Object[]{param}, this, quickRedirect, false,
                    "bcde3174c40b9161e3f2d96741e316ec", new Class[]{Object.class}, Object.class);
        }
        // Throws ClassCastException for any argument other than a ConnectionInfo or null.
        ConnectionInfo device = (ConnectionInfo) param;

        return ScaleManager.isEnabledScale(device);
    }
}
