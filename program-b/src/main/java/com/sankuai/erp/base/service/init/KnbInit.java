/*
 * Initializes the KNB web container at startup and keeps a "devmode" flag in the SharedPreferences
 * file of the same name. onCreate passes the URL whitelist, default environment, bridge handler
 * and service config to KNBWebManager, then writes the flag from DebugSettings.isDebug().
 * setDevMode and isDevMode write and read that same key, so a value set later lasts only until the
 * next onCreate overwrites it.
 */
package com.sankuai.erp.base.service.init;

import android.app.Application;
import android.content.Context;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.erp.base.platform.init.BaseInitializer;
import com.sankuai.erp.base.platform.util.AppUtils;
import com.sankuai.erp.base.service.common.DebugSettings;
import com.sankuai.erp.base.service.knb.BridgeApiHandler;
import com.sankuai.erp.base.service.knb.KnbServiceConfig;
import com.sankuai.erp.base.service.knb.UrlWhitelist;

public class KnbInit extends BaseInitializer {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Assigned only when no patch handles the constructor; onCreate passes it to KNBWebManager.
     */
    private Application app;

    public KnbInit(Application application) {
        super(application);
        if (PatchProxy.isSupport(new Object[]{application}, this, changeQuickRedirect, false, "b2bdc33d47c2f4642f513c068685911b", 6917529027641081856L, new Class[]{Application.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{application}, this, changeQuickRedirect, false, "b2bdc33d47c2f4642f513c068685911b", new Class[]{Application.class}, Void.TYPE);
        } else {
            this.app = application;
        }
    }

    @Override
    public void onCreate() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "913a04c413ada308d763fda3e898f921", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "913a04c413ada308d763fda3e898f921", new Class[0], Void.TYPE);
            return;
        }
        com.sankuai.meituan.android.knb.KNBWebManager.init(this.app, new UrlWhitelist(), new com.sankuai.meituan.android.knb.impl.DefaultEnvironment(), new BridgeApiHandler(), String.valueOf(127), 0, new KnbServiceConfig());
        // Runs on every start, so a flag set through setDevMode is replaced by the debug setting
        // at the next onCreate.
        AppUtils.getApplication().getSharedPreferences("devmode", Context.MODE_PRIVATE).edit().putBoolean("devmode", DebugSettings.isDebug()).apply();
    }

    public static void setDevMode(boolean isDevMode) {
        if (PatchProxy.isSupport(new Object[]{Byte.valueOf(isDevMode ? (byte) 1 : 0)}, null, changeQuickRedirect, true, "ff452f506a78f3159ea3873d88453beb", 4611686018427387904L, new Class[]{Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{Byte.valueOf(isDevMode ? (byte) 1 : 0)}, null, changeQuickRedirect, true, "ff452f506a78f3159ea3873d88453beb", new Class[]{Boolean.TYPE}, Void.TYPE);
        } else {
            // apply() updates the in-memory preferences at once and writes to disk in the
            // background, so isDevMode sees the new value right away.
            AppUtils.getApplication().getSharedPreferences("devmode", Context.MODE_PRIVATE).edit().putBoolean("devmode", isDevMode).apply();
        }
    }

    public static boolean isDevMode() {
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "cf954f8a66b7cc80585c0ba297cf1b16", 4611686018427387904L, new Class[0], Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "cf954f8a66b7cc80585c0ba297cf1b16", new Class[0], Boolean.TYPE)).booleanValue();
        }
        // Falls back to DebugSettings.isDebug() when the key has never been written, for example
        // if called before onCreate on a fresh install.
        return AppUtils.getApplication().getSharedPreferences("devmode", Context.MODE_PRIVATE).getBoolean("devmode", DebugSettings.isDebug());
    }
}
