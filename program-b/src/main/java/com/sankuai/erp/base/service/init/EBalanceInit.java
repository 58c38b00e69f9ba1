/*
 * Calls restoreCurrent on the EBalanceManager singleton when onCreate runs. As in the other
 * initializers, the constructor and onCreate first hand off to a PatchProxy patch when
 * patchRedirect supports the call.
 */
package com.sankuai.erp.base.service.init;

import android.app.Application;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.erp.base.platform.init.BaseInitializer;
import com.sankuai.erp.base.service.serialport.ebalance.EBalanceManager;

public class EBalanceInit extends BaseInitializer {
    public static ChangeQuickRedirect patchRedirect;
    public EBalanceInit(Application application) {
        super(application);
        if(PatchProxy.isSupport(new Object[]{application}, this, patchRedirect, false, "3556483be9857c996c2e51706442ccdf", 6917529027641081856L, new Class[]{Application.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{application}, this, patchRedirect, false, "3556483be9857c996c2e51706442ccdf", new Class[]{Application.class}, Void.TYPE);
            return;
        }
    }

    @Override
    public void onCreate() {
        if(PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "264f4e55e4ddddf06b0c98ffb1e45596", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "264f4e55e4ddddf06b0c98ffb1e45596", new Class[0], Void.TYPE);
            return;
        }
        // No result is checked and nothing is caught, so an exception from restoreCurrent reaches
        // whoever invokes onCreate.
        EBalanceManager.getInstance().restoreCurrent();
    }

}
