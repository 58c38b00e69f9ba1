/*
 * Implements the router's ParamInjector interface by copying the "reason" extra from a
 * RegisterActivity's launching intent into its launchType field.
 */
package com.sankuai.erp.base.service.passport.activity;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.erp.component.router.api.ParamInjector;

public class RegisterActivity$$Router$$ParamInjector implements ParamInjector {
    
    public static ChangeQuickRedirect changeQuickRedirect;

    public RegisterActivity$$Router$$ParamInjector() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "90941318dd0a465cc9f4a4669019909e", 6917529027641081856L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "90941318dd0a465cc9f4a4669019909e", new Class[0], Void.TYPE);
        }
    }

    @Override // com.sankuai.erp.component.router.api.ParamInjector
    public void inject(Object obj) {
        if (PatchProxy.isSupport(new Object[]{obj}, this, changeQuickRedirect, false, "f807c0d041ddde2d531aeb584d157c4f", 4611686018427387904L, new Class[]{Object.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{obj}, this, changeQuickRedirect, false, "f807c0d041ddde2d531aeb584d157c4f", new Class[]{Object.class}, Void.TYPE);
            return;
        }
        // The argument must be a RegisterActivity; any other object throws ClassCastException
        // here.
        RegisterActivity registerActivity = (RegisterActivity) obj;
        // The current launchType serves as the getIntExtra default, so an intent without "reason"
        // leaves the field as it was. An intent carrying reason=2 sets it to 2.
        registerActivity.launchType = registerActivity.getIntent().getIntExtra("reason", registerActivity.launchType);
    }
}
