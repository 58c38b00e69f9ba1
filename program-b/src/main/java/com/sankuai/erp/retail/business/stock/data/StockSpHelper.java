/*
 * Stores stock-related settings in SharedPreferences through one lazily created shared instance.
 * Callers take getInstance, then use the put and get methods for string or boolean values under
 * keys such as the SP_ constants. Every read or write opens the preferences file again by name,
 * built from a fixed prefix plus the current host name, ticket and staff code, so values follow
 * whichever session is current at the moment of the call. Each method first asks PatchProxy
 * whether a patch handles it; if so the call goes to accessDispatch and the rest of the body is
 * skipped.
 */
package com.sankuai.erp.retail.business.stock.data;

import android.content.Context;
import android.content.SharedPreferences;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.erp.base.platform.util.AppUtils;
import com.sankuai.erp.base.service.net.HostConfig;
import com.sankuai.erp.base.service.passport.PassportManager;

public final class StockSpHelper {
    /**
     * Hook passed into every PatchProxy check in this class, so PatchProxy can decide whether a
     * method call is redirected.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    public static final String SP_UPDATE_DATE = "stock_update_date";
    public static final String SP_CAN_SALE = "stock_total_can_sale";
    public static final String SP_TOTAL_COST = "stock_total_cost";
    public static final String SP_WARNING_ENABLE = "stock_is_warning_enable";
    public static final String SP_AUTO_CONVERSION = "stock_auto_conversion";
    public static final String SP_OVER_STOCK_WARNING_ENABLE = "over_stock_warning_enable";
    /**
     * Single shared instance, created on the first getInstance call and returned by later ones.
     */
    private static StockSpHelper mInstance;
    /**
     * Context taken from AppUtils.getApplication() when the helper is built; every preferences
     * file is opened through it.
     */
    private Context mContext;

    /**
     * Fixed prefix of the preferences file name; getSpName appends the session values to it.
     */
    private static final String SP_STOCK_NAME = "stock_sp_name";

    public StockSpHelper() {
        // When PatchProxy reports a patch for this constructor, the call is dispatched to it and
        // the assignment of mContext below is skipped.
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "60d21993d770b5f7ddca656a05e93fbf",
                               6917529027641081856L, new Class[0], void.class)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false,
                                      "60d21993d770b5f7ddca656a05e93fbf", new Class[0], void.class);
            return;
        }
        mContext = AppUtils.getApplication();
    }

    /**
     * synchronized, so two threads calling this at once cannot both see mInstance as null and
     * build two instances here.
     */
    public static synchronized StockSpHelper getInstance() {
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "8f4a5c6258b613d30bb50e6582e0f515",
                               4611686018427387904L, new Class[0], StockSpHelper.class)) {
            return (StockSpHelper) PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true,
                                                             "8f4a5c6258b613d30bb50e6582e0f515", new Class[0], StockSpHelper.class);
        }
        if (mInstance == null) {
            mInstance = new StockSpHelper();
        }
        return mInstance;
    }

    private String getSpName() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "6bc3e33982846d092e99f45af7f95856",
                               4611686018427387904L, new Class[0], String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false,
                                                      "6bc3e33982846d092e99f45af7f95856", new Class[0], String.class);
        }
        // Rebuilt on every call, so later reads and writes use whatever host, ticket and staff
        // code are current then. For example host "h", ticket "t" and staff code "s" give
        // "stock_sp_namehts"; a null value is appended as the text "null" by string concatenation.
        return SP_STOCK_NAME + HostConfig.getHostName() + PassportManager.getTicket() + PassportManager.getStaffCode();
    }

    /**
     * 商品库存 SharedPreferences Writer方法。
     */
    public void putString(String name, String value) {
        if (PatchProxy.isSupport(new Object[] { name, value }, this, changeQuickRedirect, false, "6bd5c2760a5109d84bdd8929d35ea4fa",
                               4611686018427387904L, new Class[] { String.class, String.class }, void.class)) {
            PatchProxy.accessDispatch(new Object[] { name, value }, this, changeQuickRedirect, false,
                                      "6bd5c2760a5109d84bdd8929d35ea4fa", new Class[] { String.class, String.class }, void.class);
            return;
        }
        // commit writes the change synchronously before returning, so a getString right after sees
        // the new value; each call opens its own editor and commits one key.
        getSharedPreferencesEditor().putString(name, value).commit();
    }

    /**
     * 商品库存 SharedPreferences reader方法。
     */
    public String getString(String name, String defaultValue) {
        if (PatchProxy.isSupport(new Object[] { name, defaultValue }, this, changeQuickRedirect, false, "b64ec0c3298181dec4c93cd7621facd8",
                               4611686018427387904L, new Class[] { String.class, String.class }, String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[] { name, defaultValue }, this, changeQuickRedirect, false,
                                                      "b64ec0c3298181dec4c93cd7621facd8", new Class[] { String.class, String.class },
                                                      String.class);
        }
        // Returns defaultValue when the key is absent from the current session's file.
        return getSharedPreferences().getString(name, defaultValue);
    }

    /**
     * 商品库存 SharedPreferences Writer方法。
     */
    public void putBoolean(String name, boolean value) {
        // The boolean reaches PatchProxy boxed as a Byte, 1 for true and 0 for false.
        if (PatchProxy.isSupport(new Object[] { name, new Byte(value ? (byte) 1 : (byte) 0) }, this, changeQuickRedirect, false,
                               "1b70011a590f21c72a1882d8e24b99d1", 4611686018427387904L, new Class[] { String.class, boolean.class },
                               void.class)) {
            PatchProxy.accessDispatch(new Object[] { name, new Byte(value ? (byte) 1 : (byte) 0) }, this, changeQuickRedirect, false,
                                      "1b70011a590f21c72a1882d8e24b99d1", new Class[] { String.class, boolean.class }, void.class);
            return;
        }
        // Same one-key synchronous commit as putString.
        getSharedPreferencesEditor().putBoolean(name, value).commit();
    }

    /**
     * 商品库存 SharedPreferences reader方法。
     */
    public boolean getBoolean(String name, boolean defaultValue) {
        if (PatchProxy.isSupport(new Object[] { name, new Byte(defaultValue ? (byte) 1 : (byte) 0) }, this, changeQuickRedirect, false,
                               "0f7f3c6c7d4d141f14375e02a1696bdd", 4611686018427387904L, new Class[] { String.class, boolean.class },
                               boolean.class)) {
            return (Boolean) PatchProxy.accessDispatch(new Object[] { name, new Byte(defaultValue ? (byte) 1 : (byte) 0) }, this,
                                                       changeQuickRedirect, false,
                                                       "0f7f3c6c7d4d141f14375e02a1696bdd", new Class[] { String.class, boolean.class },
                                                       boolean.class);
        }
        // Returns defaultValue when the key is absent; a key stored with another type, such as
        // through putString, makes SharedPreferences throw ClassCastException.
        return getSharedPreferences().getBoolean(name, defaultValue);
    }

    private SharedPreferences getSharedPreferences() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "02ff239c8c50c03d8c1254686f384b14",
                               4611686018427387904L, new Class[0], SharedPreferences.class)) {
            return (SharedPreferences) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false,
                                                                 "02ff239c8c50c03d8c1254686f384b14", new Class[0], SharedPreferences.class);
        }
        // MODE_PRIVATE keeps the file to this app; the name comes from getSpName at the moment of
        // the call.
        return mContext.getSharedPreferences(getSpName(), Context.MODE_PRIVATE);
    }

    private SharedPreferences.Editor getSharedPreferencesEditor() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "05781af86e4d6ab8cddd6efd28aac5c2",
                               4611686018427387904L, new Class[0], SharedPreferences.Editor.class)) {
            return (SharedPreferences.Editor) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false,
                                                                        "05781af86e4d6ab8cddd6efd28aac5c2", new Class[0],
                                                                        SharedPreferences.Editor.class);
        }
        // Opens the same file as getSharedPreferences, since both build the name through
        // getSpName.
        return mContext.getSharedPreferences(getSpName(), Context.MODE_PRIVATE).edit();
    }
}
