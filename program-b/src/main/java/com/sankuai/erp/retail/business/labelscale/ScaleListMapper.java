/*
 * Transforms each emitted List into the result of ScaleManager.removeScale for one fixed device.
 * Both the manager and the device are captured at construction.
 */
package com.sankuai.erp.retail.business.labelscale;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.erp.base.service.labelscale.ConnectionInfo;

import java.util.List;

import rx.functions.Func1;

public final class ScaleListMapper implements Func1 {
    // Hot-fix redirect consulted by PatchProxy
    public static ChangeQuickRedirect redirect;
    private final ScaleManager service;
    private final ConnectionInfo device;

    public ScaleListMapper(ScaleManager service, ConnectionInfo device) {
        this.service = service;
        this.device = device;
    }

    @Override
    public Object call(Object list) {
        if (PatchProxy.isSupport(new Object[]{list}, this, redirect, false, "c353e9487831a3dc79baada3e803c6fe", 4611686018427387904L, new Class[]{Object.class}, Object.class)) {
            return PatchProxy.accessDispatch(new Object[]{list}, this, redirect, false, "c353e9487831a3dc79baada3e803c6fe", new Class[]{Object.class}, Object.class);
        }
        // This is an instance call on the captured manager, so the manager's state is read at
        // emission time. The list is passed on without being changed here, with the device as the
        // first argument.
        return service.removeScale(device, (List) list);
    }
}
