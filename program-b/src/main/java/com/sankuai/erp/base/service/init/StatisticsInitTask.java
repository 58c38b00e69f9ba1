/*
 * An initializer whose onCreate hooks two activity lifecycle observers onto the application: the
 * statistics SDK's callbacks and the shared AppForegroundTracker instance. InitTaskScheduler
 * registers it for every process and calls onCreate on it during startTasks.
 */
package com.sankuai.erp.base.service.init;

import android.app.Application;

import com.meituan.android.common.statistics.StatisticsActivityLifecycleCallbacks;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.erp.base.platform.init.BaseInitializer;
import com.sankuai.erp.base.platform.lifecycle.AppForegroundTracker;

/**
 * @Description: 统计SDK初始化
 */
public class StatisticsInitTask extends BaseInitializer {
    public static ChangeQuickRedirect patchRedirect;

    public StatisticsInitTask(Application application) {
        // Java requires the super call first, so the base initializer is set up even when
        // PatchProxy then takes over the constructor.
        super(application);
        if (PatchProxy.isSupport(new Object[]{application}, this, patchRedirect, false, "08dec5466e0ad5423087763299c40573", 6917529027641081856L, new Class[]{Application.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{application}, this, patchRedirect, false, "08dec5466e0ad5423087763299c40573", new Class[]{Application.class}, Void.TYPE);
            return;
        }
    }

    @Override
    public void onCreate() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "d91c8c291db0d9455194b3d413250f27", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "d91c8c291db0d9455194b3d413250f27", new Class[0], Void.TYPE);
            return;
        }
        // The statistics callbacks are registered before the foreground tracker. Each onCreate
        // call adds new registrations, so calling it twice would deliver activity events twice.
        application.registerActivityLifecycleCallbacks(new StatisticsActivityLifecycleCallbacks());
        application.registerActivityLifecycleCallbacks(AppForegroundTracker.getInstance());
    }
}
