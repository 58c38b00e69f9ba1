/*
 * Adapts the static ScaleManager.syncPluBean into an RxJava Func1 over PluCommandBean. Each
 * command bean is paired with one ConnectionInfo captured at construction.
 */
package com.sankuai.erp.retail.business.labelscale;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.erp.base.service.labelscale.ConnectionInfo;
import com.sankuai.erp.base.service.labelscale.bean.PluCommandBean;

import rx.functions.Func1;

public final class PluCommandSender implements Func1 {
    /**
     * change quick redirect flag
     */
    public static ChangeQuickRedirect quickRedirect;
    /**
     * Fixed for this object's lifetime, so all beans passed to call target the same device.
     */
    private final ConnectionInfo device;

    public PluCommandSender(final ConnectionInfo device) {
        this.device = device;
    }

    @Override
    public Object call(Object param) {
        // A reported redirect returns the dispatched value and skips syncPluBean.
        if (PatchProxy.isSupport(new Object[]{param}, this, quickRedirect, false,
                "c0b721fd73e8e0afc214e8a5a66db830", 4611686018427387904L, new Class[]{Object.class},
                Object.class)) {
            return PatchProxy.accessDispatch(new Object[]{param}, this, quickRedirect, false,
                    "c0b721fd73e8e0afc214e8a5a66db830", new Class[]{Object.class}, Object.class);
        }
        // A non-PluCommandBean argument throws ClassCastException; null is forwarded unchanged.
        PluCommandBean plu = (PluCommandBean) param;
        return ScaleManager.syncPluBean(device, plu);
    }
}
