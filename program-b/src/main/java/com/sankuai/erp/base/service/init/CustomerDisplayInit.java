/*
 * Blanks the customer display when onCreate runs by asking the CustomerDisplayManager singleton to
 * clear it. Both the constructor and onCreate first let PatchProxy run a patched version through
 * patchRedirect and skip the body.
 */
package com.sankuai.erp.base.service.init;

import android.app.Application;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.erp.base.platform.init.BaseInitializer;
import com.sankuai.erp.base.service.serialport.customerdisplay.CustomerDisplayManager;

/**
 * 客显初始化
 */
public class CustomerDisplayInit extends BaseInitializer {
    public static ChangeQuickRedirect patchRedirect;
    public CustomerDisplayInit(Application application) {
        super(application);
        if(PatchProxy.isSupport(new Object[]{application}, this, patchRedirect, false, "332c5322f92ea9f79139aba0e56bb112", 6917529027641081856L, new Class[]{Application.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{application}, this, patchRedirect, false, "332c5322f92ea9f79139aba0e56bb112", new Class[]{Application.class}, Void.TYPE);
            return;
        }
    }

    @Override
    public void onCreate() {
        if(PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "e0eef4f150b65396bb8ef9ea8f02bac5", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "e0eef4f150b65396bb8ef9ea8f02bac5", new Class[0], Void.TYPE);
            return;
        }
        // Nothing here catches an exception from getInstance or clearDisplay, so such an exception
        // reaches whoever invokes onCreate.
        CustomerDisplayManager.getInstance().clearDisplay();
    }

}
