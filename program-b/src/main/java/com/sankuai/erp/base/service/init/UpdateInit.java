/*
 * Configures the UpdateManager singleton for this application at startup, with logging off and the
 * version code taken from DeviceInfo. The constructor stores the application, and onCreate uses it
 * to fetch the instance.
 */
package com.sankuai.erp.base.service.init;

import android.app.Application;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.erp.base.platform.init.BaseInitializer;
import com.sankuai.erp.base.service.DeviceInfo;

public class UpdateInit extends BaseInitializer {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Assigned only when no patch handles the constructor; getInstance receives it in onCreate.
     */
    private Application app;

    public UpdateInit(Application application) {
        super(application);
        if (PatchProxy.isSupport(new Object[]{application}, this, changeQuickRedirect, false, "864cde5eb115cc47b56e7ba67a505a24", 6917529027641081856L, new Class[]{Application.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{application}, this, changeQuickRedirect, false, "864cde5eb115cc47b56e7ba67a505a24", new Class[]{Application.class}, Void.TYPE);
        } else {
            this.app = application;
        }
    }

    @Override
    public void onCreate() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "f87941afeca358d14d3bf870653d99cb", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "f87941afeca358d14d3bf870653d99cb", new Class[0], Void.TYPE);
            return;
        }
        com.meituan.android.uptodate.UpdateManager updater = com.meituan.android.uptodate.UpdateManager.getInstance(this.app);
        updater.setLogEnabled(false);
        // DeviceInfo.versionCode is read at the time onCreate runs, so whatever it holds then is
        // what the manager gets.
        updater.setVersionCode(DeviceInfo.versionCode);
    }
}
