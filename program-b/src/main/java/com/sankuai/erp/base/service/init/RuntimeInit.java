/*
 * Sets up process-wide services across two lifecycle calls. onCreate reads the debug flag once and
 * registers the application with AppUtils, then initializes the router, time sync and business
 * logger. onTerminate requests two OkHttp clients, stops the runtime's finalizer watchdog by
 * reflection and starts locating. Each method except isEnabled first lets PatchProxy run a patched
 * version through patchRedirect and return.
 */
package com.sankuai.erp.base.service.init;

import android.app.Application;

import com.meituan.android.time.TimeSync;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.erp.base.platform.init.BaseInitializer;
import com.sankuai.erp.base.platform.util.AppUtils;
import com.sankuai.erp.base.service.common.DebugSettings;
import com.sankuai.erp.base.service.net.singleton.OkHttpClientSingleton;
import com.sankuai.erp.base.service.sington.LocateServiceHolder;
import com.sankuai.erp.base.service.utils.BusinessLogger;
import com.sankuai.erp.base.service.utils.LogUtils;
import com.sankuai.erp.component.router.api.Router;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

public class RuntimeInit extends BaseInitializer {
    public static ChangeQuickRedirect patchRedirect;

    public RuntimeInit(Application application) {
        super(application);
        if(PatchProxy.isSupport(new Object[]{application}, this, patchRedirect, false, "569640dff0b1fe42dae437b0cf2c1d8c", 6917529027641081856L, new Class[]{Application.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{application}, this, patchRedirect, false, "569640dff0b1fe42dae437b0cf2c1d8c", new Class[]{Application.class}, Void.TYPE);
            return;
        }
    }

    @Override
    public boolean isEnabled() {
        return true;
    }

    @Override
    public void onCreate() {
        if(PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "8549837061b43ea91964ca1eb1bca206", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "8549837061b43ea91964ca1eb1bca206", new Class[0], Void.TYPE);
            return;
        }
        // The flag is read once, so Router and BusinessLogger receive the same value even if the
        // setting changes during these calls.
        boolean isDebug = DebugSettings.isDebug();
        AppUtils.setApplication(application);
        Router.initialize(isDebug);
        TimeSync.init(application);
        BusinessLogger.init(application, isDebug);
    }

    @Override
    public void onTerminate() {
        if(PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "153b2528f17167b08f8884fd2895b694", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "153b2528f17167b08f8884fd2895b694", new Class[0], Void.TYPE);
            return;
        }
        // Return values are discarded; the getters are called only for what they do when invoked.
        OkHttpClientSingleton.getCandyClient();
        OkHttpClientSingleton.getExtraInterceptorClient();

        disableFinalizerWatchdog();

        // Locating starts last, after the watchdog step has either finished or failed and been
        // logged.
        LocateServiceHolder.getLocateService().startLocating();
    }

    /**
     * Uses reflection on the runtime's internal java.lang.Daemons classes. It takes the static
     * INSTANCE of the finalizer watchdog daemon and calls stop on it only if isRunning reports
     * true. These members are not public API, so a missing class, field or method, or a refused
     * access, lands in the catch block and leaves the watchdog as it was.
     */
    private void disableFinalizerWatchdog() {
        if(PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "a2f6bcef4ab65f692d8d080d9222d50c", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "a2f6bcef4ab65f692d8d080d9222d50c", new Class[0], Void.TYPE);
            return;
        }
        try {
            Field field = Class.forName("java.lang.Daemons$FinalizerWatchdogDaemon").getDeclaredField("INSTANCE");
            field.setAccessible(true);
            Object finalizerWatchdogDaemon = field.get(null);
            Class<?> daemonClass = Class.forName("java.lang.Daemons$Daemon");
            Method stopMethod = daemonClass.getDeclaredMethod("stop");
            stopMethod.setAccessible(true);
            Field threadField = daemonClass.getDeclaredField("thread");
            threadField.setAccessible(true);
            // The daemon's thread reference is captured before stop is called, so it can be
            // written back afterwards.
            Object threadObject = threadField.get(finalizerWatchdogDaemon);

            Method isRunningMethod = daemonClass.getDeclaredMethod("isRunning");
            isRunningMethod.setAccessible(true);
            boolean isRunning = (Boolean) isRunningMethod.invoke(finalizerWatchdogDaemon);
            if (isRunning) {
                stopMethod.invoke(finalizerWatchdogDaemon);
                // Writing the saved thread back gives the field the same object it held before
                // stop, whatever stop did to it.
                threadField.set(finalizerWatchdogDaemon, threadObject);
            }
        } catch (Throwable throwable) {
            // Only the message is logged, which may be null; the stack trace is not kept.
            LogUtils.logWarn(throwable.getMessage());
        }
    }

}
