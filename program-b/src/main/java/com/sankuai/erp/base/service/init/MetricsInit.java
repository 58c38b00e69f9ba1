/*
 * Marks the "app_create" launch step on the Metrics singleton when this initializer's onCreate
 * runs, so the recorded point depends on where this initializer is called during startup.
 */
package com.sankuai.erp.base.service.init;

import android.app.Application;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.erp.base.platform.init.BaseInitializer;

public class MetricsInit extends BaseInitializer {
    public static ChangeQuickRedirect changeQuickRedirect;

    public MetricsInit(Application application) {
        super(application);
        if (PatchProxy.isSupport(new Object[]{application}, this, changeQuickRedirect, false, "679e21e4176bb082e1f6e34250610507", 6917529027641081856L, new Class[]{Application.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{application}, this, changeQuickRedirect, false, "679e21e4176bb082e1f6e34250610507", new Class[]{Application.class}, void.class);
        }
    }

    @Override
    public void onCreate() {
        // When a Robust patch claims onCreate, the patch runs instead and no step is marked here.
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "cdd4281796d11910e1db4ac35612b93b", 4611686018427387904L, new Class[0], void.class)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "cdd4281796d11910e1db4ac35612b93b", new Class[0], void.class);
            return;
        }
        com.meituan.metrics.Metrics.getInstance().markLaunchStep("app_create");
    }
}
