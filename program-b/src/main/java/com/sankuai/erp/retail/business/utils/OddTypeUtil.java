/*
 * Maps integer odd-type codes to display names and copies a list of odd configurations into the
 * CashierSettings singleton. The names come from a string-array resource that the static
 * initializer loads once, and getOddTypeName reads that array by direct index. applyOddConfigs
 * sends each config, by its type, to either the cash or the non-cash odd-mode setter.
 */
package com.sankuai.erp.retail.business.utils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.erp.base.platform.util.AppUtils;
import com.sankuai.erp.retail.business.R;
import com.sankuai.erp.retail.business.cashier.data.dto.OddConfig;
import com.sankuai.erp.retail.business.data.manager.CashierSettings;

import java.util.List;

public final class OddTypeUtil {
    /**
     * Every method checks this through PatchProxy.isSupport; when support is reported, the call is
     * handed to PatchProxy.accessDispatch and its result is used instead of the body.
     */
    public static ChangeQuickRedirect changeRedirect;

    private static String[] oddTypes;

    static {
        if (PatchProxy.isSupport(new Object[0], null, changeRedirect, true, "3a26da24b6400913e8a2fdc6b4c150eb", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], null, changeRedirect, true, "3a26da24b6400913e8a2fdc6b4c150eb", new Class[0], Void.TYPE);
        } else {
            // This runs once when the class initializes, so AppUtils.getResources must already be
            // usable the first time this class is touched.
            oddTypes = AppUtils.getResources().getStringArray(R.array.business_cashier_setting_odd_type);
        }
    }

    public static String getOddTypeName(int oddType) {
        if (PatchProxy.isSupport(new Object[]{new Integer(oddType)}, null, changeRedirect, true, "2ec1fd59a0944a2965c66a8e0f0ffa91", 4611686018427387904L, new Class[]{Integer.TYPE}, String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[]{new Integer(oddType)}, null, changeRedirect, true, "2ec1fd59a0944a2965c66a8e0f0ffa91", new Class[]{Integer.TYPE}, String.class);
        } else {
            // The code is used directly as an array index: 0 gives the first resource entry, and a
            // code outside the array length throws ArrayIndexOutOfBoundsException.
            return oddTypes[oddType];
        }
    }

    public static void applyOddConfigs(List<OddConfig> oddConfigs) {
        if (PatchProxy.isSupport(new Object[]{oddConfigs}, null, changeRedirect, true, "62199430d1597edad2b4ef5fc5c370e2", 4611686018427387904L, new Class[]{List.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{oddConfigs}, null, changeRedirect, true, "62199430d1597edad2b4ef5fc5c370e2", new Class[]{List.class}, Void.TYPE);
        } else {
            // A null list throws NullPointerException here. Types other than 0 and 1 are skipped,
            // and when several configs share a type, the last one in the list wins.
            for (OddConfig config : oddConfigs) {
                if (config.getOddConfigType() == 0) {
                    CashierSettings.getInstance().setCashOddMode(config.getOddConfigValue());
                } else if (config.getOddConfigType() == 1) {
                    CashierSettings.getInstance().setNoCashOddMode(config.getOddConfigValue());
                }
            }
        }
    }
}
