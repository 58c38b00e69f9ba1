/*
 * Exposes the static ScaleManager.commandDevice as a stateless RxJava Func1 over ConnectedResult.
 * A single shared object is published through instance once the class initializes.
 */
package com.sankuai.erp.retail.business.labelscale;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.erp.base.service.labelscale.ConnectedResult;

import rx.functions.Func1;

public final class DeviceLabelPrinter implements Func1 {

    /**
     * instance
     */
    public static final Func1 instance;

    /**
     * change quick redirect flag
     */
    public static ChangeQuickRedirect quickRedirect;

    static {
        // This redirect check runs once, during class initialization, and decides whether instance
        // is built at all.
        if (PatchProxy.isSupport(new Object[0], null, quickRedirect, true, "1560b6f3cc45dfa86d614c51af4fccf3",
                4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], null, quickRedirect, true,
                    "1560b6f3cc45dfa86d614c51af4fccf3", new Class[0], Void.TYPE);
            // When the redirect is taken, the dispatched code replaces construction and instance
            // stays null for all readers.
            instance = null;
        } else {
            // Without a redirect, one stateless object serves every caller because it holds no
            // fields.
            instance = new DeviceLabelPrinter();
        }
    }

    @Override
    public Object call(Object param) {
        // A reported redirect for call returns the dispatched value instead of the commandDevice
        // result.
        if (PatchProxy.isSupport(new Object[]{param}, this, quickRedirect, false,
                "c6889bd45a4e2f7133565e1ad196101c", 4611686018427387904L, new Class[]{Object.class},
                Object.class)) {
            return PatchProxy.accessDispatch(new Object[]{param}, this, quickRedirect, false,
                    "c6889bd45a4e2f7133565e1ad196101c", new Class[]{Object.class}, Object.class);
        }
        // Throws ClassCastException for any non-ConnectedResult argument; null passes through to
        // commandDevice.
        ConnectedResult r = (ConnectedResult) param;
        return ScaleManager.commandDevice(r);
    }
}
