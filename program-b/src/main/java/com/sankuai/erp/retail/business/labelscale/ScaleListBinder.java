/*
 * Rx Func1 that binds one ConnectionInfo to each emitted List by calling updateScaleEntry on a
 * given ScaleManager. Whatever that method returns replaces the list downstream.
 */
package com.sankuai.erp.retail.business.labelscale;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.erp.base.service.labelscale.ConnectionInfo;

import java.util.List;

import rx.functions.Func1;

public final class ScaleListBinder implements Func1<Object, Object> {
    public static ChangeQuickRedirect changeQuickRedirect;
    private final ScaleManager manager;
    /**
     * Fixed at construction, so every list passing through this mapper is paired with the same
     * device.
     */
    private final ConnectionInfo device;

    public ScaleListBinder(ScaleManager manager, ConnectionInfo device) {
        this.manager = manager;
        this.device = device;
    }

    @Override
    public Object call(Object tObj) {
        if (PatchProxy.isSupport(new Object[]{tObj}, this, changeQuickRedirect, false, "db8d7a54db54f39de14680c5bdbe61bc", 4611686018427387904L, new Class[]{Object.class}, Object.class)) {
            return PatchProxy.accessDispatch(new Object[]{tObj}, this, changeQuickRedirect, false, "db8d7a54db54f39de14680c5bdbe61bc", new Class[]{Object.class}, Object.class);
        }
        // The input must be a List, or ClassCastException is thrown. A null list passes the cast
        // and is handed to updateScaleEntry unchanged.
        return this.manager.updateScaleEntry(this.device, (List) tObj);
    }
}
