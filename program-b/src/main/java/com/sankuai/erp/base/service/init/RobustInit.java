/*
 * Starts the Robust reporting assistant with a provider of user and app details. onCreate builds
 * an anonymous RobustParamsProvider and passes it with the application to Robust.init. The
 * provider keeps no state of its own; its getters read PassportManager, AppUtils, DeviceInfo and
 * UuidHolder each time they are called, so they report the values current at the time of the call
 * rather than at init.
 */
package com.sankuai.erp.base.service.init;

import android.app.Application;
import android.content.Context;
import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.assistant.report.Robust;
import com.meituan.robust.assistant.report.RobustParamsProvider;
import com.sankuai.erp.base.platform.init.BaseInitializer;
import com.sankuai.erp.base.platform.util.AppUtils;
import com.sankuai.erp.base.service.DeviceInfo;
import com.sankuai.erp.base.service.passport.PassportManager;
import com.sankuai.erp.base.service.sington.UuidHolder;

public class RobustInit extends BaseInitializer {
    public static ChangeQuickRedirect changeQuickRedirect;

    public RobustInit(Application application) {
        super(application);
        if (PatchProxy.isSupport(new Object[]{application}, this, changeQuickRedirect, false, "fc53656ae2185eb69fe4725b773a31c4", 6917529027641081856L, new Class[]{Application.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{application}, this, changeQuickRedirect, false, "fc53656ae2185eb69fe4725b773a31c4", new Class[]{Application.class}, void.class);
        }
    }

    @Override
    public void onCreate() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "db6e157b152d5baff9102a21baee4281", 4611686018427387904L, new Class[0], void.class)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "db6e157b152d5baff9102a21baee4281", new Class[0], void.class);
            return;
        }
        RobustParamsProvider paramsProvider = new RobustParamsProvider() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public long getUserID(Context context) {
                if (PatchProxy.isSupport(new Object[]{context}, this, changeQuickRedirect, false, "71119f59fed84b3b5d239e6f78a22bbf", 4611686018427387904L, new Class[]{Context.class}, Long.TYPE)) {
                    return ((Long) PatchProxy.accessDispatch(new Object[]{context}, this, changeQuickRedirect, false, "71119f59fed84b3b5d239e6f78a22bbf", new Class[]{Context.class}, Long.TYPE)).longValue();
                }
                // The user id is the passport ticket parsed as a long; a null, empty, non-numeric
                // or out-of-range ticket makes parseLong throw, the stack trace is printed and 0
                // is returned. For example "1024" gives 1024 and "abc" gives 0.
                long userId = 0;
                try {
                    userId = Long.parseLong(PassportManager.getTicket());
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return userId;
            }

            @Override
            public String getVersionName(Context context) {
                if (PatchProxy.isSupport(new Object[]{context}, this, changeQuickRedirect, false, "047301f4f885c469ff0946a6fa143ac3", 4611686018427387904L, new Class[]{Context.class}, String.class)) {
                    return (String) PatchProxy.accessDispatch(new Object[]{context}, this, changeQuickRedirect, false, "047301f4f885c469ff0946a6fa143ac3", new Class[]{Context.class}, String.class);
                }
                return AppUtils.getCurrentVersionName();
            }

            @Override
            public String getChannel(Context context) {
                // DeviceInfo's platform name is reported as the channel.
                return DeviceInfo.platformName;
            }

            @Override
            public String getUUID(Context context) {
                if (PatchProxy.isSupport(new Object[]{context}, this, changeQuickRedirect, false, "1163243b7f7c72e5b8d4cd78132cb35b", 4611686018427387904L, new Class[]{Context.class}, String.class)) {
                    return (String) PatchProxy.accessDispatch(new Object[]{context}, this, changeQuickRedirect, false, "1163243b7f7c72e5b8d4cd78132cb35b", new Class[]{Context.class}, String.class);
                }
                // Same fallback as the EPassport parameters: a null or empty DeviceInfo.userId
                // yields UuidHolder's UUID instead.
                if (TextUtils.isEmpty(DeviceInfo.userId)) {
                    return UuidHolder.getUuid();
                }
                return DeviceInfo.userId;
            }
        };
        // Only the provider object is passed, so its values are computed whenever its getters are
        // called.
        Robust.init(application, paramsProvider);
    }
}
