/*
 * Implements the RouteParamInjector interface with the same logic as the ParamInjector
 * counterpart: it copies the "reason" extra of a RegisterActivity's intent into launchType.
 */
package com.sankuai.erp.base.service.passport.activity;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.routeinjector.RouteParamInjector;

public class RegisterActivity$$Router$$RouteParamInjector implements RouteParamInjector {
    
    public static ChangeQuickRedirect changeQuickRedirect;

    public RegisterActivity$$Router$$RouteParamInjector() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "e6c9cf04551bfe98e5ce715ae5f3874c", 6917529027641081856L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "e6c9cf04551bfe98e5ce715ae5f3874c", new Class[0], Void.TYPE);
        }
    }

    @Override // com.sankuai.routeinjector.RouteParamInjector
    public void inject(Object obj) {
        if (PatchProxy.isSupport(new Object[]{obj}, this, changeQuickRedirect, false, "f9eac859211a3c430df1860e2f4c3e6a", 4611686018427387904L, new Class[]{Object.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{obj}, this, changeQuickRedirect, false, "f9eac859211a3c430df1860e2f4c3e6a", new Class[]{Object.class}, Void.TYPE);
            return;
        }
        // Only a RegisterActivity is accepted; any other argument throws ClassCastException.
        RegisterActivity registerActivity = (RegisterActivity) obj;
        // getIntExtra falls back to the field's present value, so a missing extra changes nothing.
        // For example, reason=1 sets launchType to 1.
        registerActivity.launchType = registerActivity.getIntent().getIntExtra("reason", registerActivity.launchType);
    }
}
