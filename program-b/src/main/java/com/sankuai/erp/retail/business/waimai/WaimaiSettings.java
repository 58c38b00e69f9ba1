/*
 * Keeps the takeaway order settings in private SharedPreferences: whether orders are accepted
 * automatically and whether the seller and customer copies are printed. The file name joins a
 * fixed prefix with the host name, ticket and staff code, so each such combination gets its own
 * file. getInstance hands out one lazily created instance. Each getter and setter reopens the file
 * under the current name before it reads or writes.
 */
package com.sankuai.erp.retail.business.waimai;

import android.content.Context;
import android.content.SharedPreferences;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.erp.base.platform.sington.LazySingleton;
import com.sankuai.erp.base.platform.util.AppUtils;
import com.sankuai.erp.base.service.net.HostConfig;
import com.sankuai.erp.base.service.passport.PassportManager;

/**
 * 外卖设置.
 *
 */

public final class WaimaiSettings {

    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * create runs on the first singleton.get() and returns a new instance, unless a patch supplies
     * one instead.
     */
    private static final LazySingleton<WaimaiSettings> singleton = new LazySingleton<WaimaiSettings>() {

        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public WaimaiSettings create() {
            if (PatchProxy.isSupport(new Object[]{}, this, changeQuickRedirect, false, "07d7b96e1a4a551d0a89ecf07b90e7cc", 4611686018427387904L, new Class[]{}, WaimaiSettings.class)) {
                return (WaimaiSettings) PatchProxy.accessDispatch(new Object[]{}, this, changeQuickRedirect, false, "07d7b96e1a4a551d0a89ecf07b90e7cc", new Class[]{}, WaimaiSettings.class);
            }
            return new WaimaiSettings();
        }
    };

    private SharedPreferences preferences;

    public WaimaiSettings() {
        if (PatchProxy.isSupport(new Object[]{}, this, changeQuickRedirect, false, "70731932a987e96da714411114f5e74d", 6917529027641081856L, new Class[]{}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{}, this, changeQuickRedirect, false, "70731932a987e96da714411114f5e74d", new Class[]{}, void.class);
            return;
        }
        // The file name is read here for the current login. The accessors look it up again on
        // each call, so a later change of host, ticket or staff code uses the matching file.
        preferences = AppUtils.getApplication().getSharedPreferences(getPreferenceName(), Context.MODE_PRIVATE);
    }

    /**
     * 获取外卖设置单例.
     *
     * @return 外卖设置单例对象
     */
    public static WaimaiSettings getInstance() {
        if (PatchProxy.isSupport(new Object[]{}, null, changeQuickRedirect, true, "43bf01c85f9605cdb054fdc817c1f87d", 4611686018427387904L, new Class[]{}, WaimaiSettings.class)) {
            return (WaimaiSettings) PatchProxy.accessDispatch(new Object[]{}, null, changeQuickRedirect, true, "43bf01c85f9605cdb054fdc817c1f87d", new Class[]{}, WaimaiSettings.class);
        }
        // Created on the first call through LazySingleton. The preference file is chosen on each
        // access from the current login.
        return singleton.get();
    }

    private String getPreferenceName() {
        // The parts are joined without a separator. For example, host "h", ticket "t1" and staff
        // code "s" give "retail_waimai_settinght1s". Because the ticket is part of the name, a new
        // ticket opens a different file, where every unset key reads as its default.
        if (PatchProxy.isSupport(new Object[]{}, this, changeQuickRedirect, false, "2a596d7fad29b83d1df6266b4b47e6f8", 4611686018427387904L, new Class[]{}, String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[]{}, this, changeQuickRedirect, false, "2a596d7fad29b83d1df6266b4b47e6f8", new Class[]{}, String.class);
        }
        // 外卖设置与 host + ticket + staffCode 相关
        return "retail_waimai_setting" +
                HostConfig.getHostName() +
                PassportManager.getTicket() +
                PassportManager.getStaffCode();
    }

    private SharedPreferences getPreferences() {
        // Also refreshes the preferences field, so once any accessor runs after a login change,
        // the field points at the new file.
        preferences = AppUtils.getApplication().getSharedPreferences(getPreferenceName(), Context.MODE_PRIVATE);
        return preferences;
    }

    /**
     * 是否自动确认外卖订单.
     *
     * @return true 自动确认外卖订单，false 手动确认外卖订单
     */
    public boolean isAutoAcceptOrder() {
        if (PatchProxy.isSupport(new Object[]{}, this, changeQuickRedirect, false, "fffb057b03713920e6014c12e6afc591", 4611686018427387904L, new Class[]{}, boolean.class)) {
            return (boolean) PatchProxy.accessDispatch(new Object[]{}, this, changeQuickRedirect, false, "fffb057b03713920e6014c12e6afc591", new Class[]{}, boolean.class);
        }
        // Defaults to false, so a fresh file means manual acceptance, and autoAcceptOrders then
        // only posts a reminder message.
        return getPreferences().getBoolean("auto_accept_order", false);
    }

    /**
     * 设置外卖订单确认方式.
     *
     * @param autoAccept true 自动确认外卖订单，false 手动确认外卖订单
     */
    public void setAutoAcceptOrder(boolean autoAccept) {
        if (PatchProxy.isSupport(new Object[]{new Byte(autoAccept ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "3213c5a452b88de09e27085d1fd2e7ee", 4611686018427387904L, new Class[]{boolean.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(autoAccept ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "3213c5a452b88de09e27085d1fd2e7ee", new Class[]{boolean.class}, void.class);
            return;
        }
        // apply() updates the in-memory values at once and writes to disk in the background. An
        // immediate isAutoAcceptOrder call therefore already sees the new value, as long as the
        // file name has not changed in between.
        getPreferences().edit().putBoolean("auto_accept_order", autoAccept).apply();
    }

    /**
     * 是否打印商家联.
     *
     * @return 默认 true
     */
    public boolean isPrinterSeller() {
        if (PatchProxy.isSupport(new Object[]{}, this, changeQuickRedirect, false, "dcd7265e0c87b42239466953c6f33839", 4611686018427387904L, new Class[]{}, boolean.class)) {
            return (boolean) PatchProxy.accessDispatch(new Object[]{}, this, changeQuickRedirect, false, "dcd7265e0c87b42239466953c6f33839", new Class[]{}, boolean.class);
        }
        // Defaults to true, unlike auto-accept, so a file where the key was never set prints the
        // seller copy.
        return getPreferences().getBoolean("printer_seller", true);
    }

    public void setPrinterSeller(boolean printerSeller) {
        if (PatchProxy.isSupport(new Object[]{new Byte(printerSeller ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "247fd6ed2e1584885701406f0b2fe2f5", 4611686018427387904L, new Class[]{boolean.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(printerSeller ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "247fd6ed2e1584885701406f0b2fe2f5", new Class[]{boolean.class}, void.class);
            return;
        }
        // Writes to the file named for the current login, so a later login with a different ticket
        // or staff code reads its own value or the default.
        getPreferences().edit().putBoolean("printer_seller", printerSeller).apply();
    }

    /**
     * 是否打印顾客联.
     *
     * @return 默认 true
     */
    public boolean isPrintCustomer() {
        if (PatchProxy.isSupport(new Object[]{}, this, changeQuickRedirect, false, "36d1de5bdbcf91e3462c8eadef9af353", 4611686018427387904L, new Class[]{}, boolean.class)) {
            return (boolean) PatchProxy.accessDispatch(new Object[]{}, this, changeQuickRedirect, false, "36d1de5bdbcf91e3462c8eadef9af353", new Class[]{}, boolean.class);
        }
        // Also defaults to true, so the customer copy is printed until it is switched off for this
        // login's file.
        return getPreferences().getBoolean("print_customer", true);
    }

    /**
     * 设置是否打印顾客联.
     *
     * @param printCustomer true 打印，false 不打印
     */
    public void setPrintCustomer(boolean printCustomer) {
        if (PatchProxy.isSupport(new Object[]{new Byte(printCustomer ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "3f7b22d55dc3115c0192a4c8d399fa88", 4611686018427387904L, new Class[]{boolean.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(printCustomer ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "3f7b22d55dc3115c0192a4c8d399fa88", new Class[]{boolean.class}, void.class);
            return;
        }
        // Like the other setters, this saves through apply() without waiting for the disk write.
        getPreferences().edit().putBoolean("print_customer", printCustomer).apply();
    }

}
