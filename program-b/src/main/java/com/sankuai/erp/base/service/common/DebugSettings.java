/*
 * Holds two developer switches in a private SharedPreferences file named debuggable, which is
 * opened once when the class is first loaded, so the application returned by AppUtils must already
 * exist at that point. The debug switch is on when its stored flag is true or when
 * DeviceInfo.platformName equals DeviceInfo.packageTag. The logout switch depends on debug: it
 * reads as false and cannot be written while debug is off. Writes use apply(), which updates the
 * in-memory values at once and persists them in the background.
 */
package com.sankuai.erp.base.service.common;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.erp.base.platform.util.AppUtils;
import com.sankuai.erp.base.service.DeviceInfo;

/**
 * 调试开关
 *
 */
public final class DebugSettings {

    public static ChangeQuickRedirect quickRedirect;
    private static SharedPreferences prefs;

    static {
        if (PatchProxy.isSupport(new Object[]{}, null, quickRedirect, true, "b8f5de5a8ca4ba3968a95b2ccf2edb76", 4611686018427387904L, new Class[]{}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{}, null, quickRedirect, true, "b8f5de5a8ca4ba3968a95b2ccf2edb76", new Class[]{}, Void.TYPE);
        } else {
            prefs = AppUtils.getApplication().getSharedPreferences("debuggable", Context.MODE_PRIVATE);
        }
    }

    /**
     * 判断是否是debug版
     *
     * @return true：debug 开关打开
     */
    public static boolean isDebug() {
        if (PatchProxy.isSupport(new Object[]{}, null, quickRedirect, true, "912c028baab1106d56fc4070ea162f3e", 4611686018427387904L, new Class[]{}, Boolean.TYPE)) {
            return (boolean) PatchProxy.accessDispatch(new Object[]{}, null, quickRedirect, true, "912c028baab1106d56fc4070ea162f3e", new Class[]{}, Boolean.TYPE);
        }
        // TextUtils.equals tolerates null, so this test also passes when both tags are null.
        // Whenever the tags match, setDebug(false) cannot turn debug off, because the stored flag
        // is only one side of the OR.
        return prefs.getBoolean("debug", false) || TextUtils.equals(DeviceInfo.platformName, DeviceInfo.packageTag);
    }

    /**
     * 设置调试开关
     *
     * @param debug 是否打开调试开关
     */
    public static void setDebug(boolean debug) {
        if (PatchProxy.isSupport(new Object[]{new Byte(debug ? (byte) 1 : (byte) 0)}, null, quickRedirect, true, "fcaba39b7784cd18c726d0a826ff2318", 4611686018427387904L, new Class[]{boolean.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(debug ? (byte) 1 : (byte) 0)}, null, quickRedirect, true, "fcaba39b7784cd18c726d0a826ff2318", new Class[]{boolean.class}, Void.TYPE);
            return;
        }
        prefs.edit().putBoolean("debug", debug).apply();
    }

    /**
     * 判断是否允许用户切换界面
     *
     * @return true：用户切换界面开关打开
     */
    public static boolean isLogoutSwitchOn() {
        if (PatchProxy.isSupport(new Object[]{}, null, quickRedirect, true, "d3ed9295a579c96e2969e84543d8cd1b", 4611686018427387904L, new Class[]{}, Boolean.TYPE)) {
            return (boolean) PatchProxy.accessDispatch(new Object[]{}, null, quickRedirect, true, "d3ed9295a579c96e2969e84543d8cd1b", new Class[]{}, Boolean.TYPE);
        }
        // A stored true outlives turning debug off: it reads as false while isDebug() is false and
        // reads as true again once debug is back on.
        return isDebug() && prefs.getBoolean("logout_switch", false);
    }

    /**
     * 设置用户切换界面开关
     *
     * @param logoutSwitch 是否允许进行用户切换界面
     */
    public static void setLogoutSwitch(boolean logoutSwitch) {
        if (PatchProxy.isSupport(new Object[]{new Byte(logoutSwitch ? (byte) 1 : (byte) 0)}, null, quickRedirect, true, "077dff34f9d68a3511bff3ff041c9247", 4611686018427387904L, new Class[]{boolean.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(logoutSwitch ? (byte) 1 : (byte) 0)}, null, quickRedirect, true, "077dff34f9d68a3511bff3ff041c9247", new Class[]{boolean.class}, Void.TYPE);
            return;
        }
        // Writes made while debug is off are dropped without notice, so the switch cannot be
        // preset before debug is enabled.
        if (!isDebug()) return;
        prefs.edit().putBoolean("logout_switch", logoutSwitch).apply();
    }
}
