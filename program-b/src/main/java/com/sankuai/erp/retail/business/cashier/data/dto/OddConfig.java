/*
 * Mutable pair of an odd-config type and its integer value, used as the element of the GET result
 * and the body of the PUT in CashierSettingApi.
 */
package com.sankuai.erp.retail.business.cashier.data.dto;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class OddConfig {
    /**
     * Type codes for oddConfigType; CashierOddSettingFragment branches on the same values 0 and 1
     * for its first and second rows.
     */
    public static final int ODD_CONFIG_TYPE_CASH = 0;
    public static final int ODD_CONFIG_TYPE_NO_CASH = 1;
    public static ChangeQuickRedirect changeQuickRedirect;
    private int oddConfigType;
    /**
     * No range check is made on this value here or in the setters.
     */
    private int oddConfigValue;

    public OddConfig(int oddConfigType, int oddConfigValue) {
        // When a patch is registered for this constructor, it runs instead and the fields keep
        // their default 0.
        if (PatchProxy.isSupport(new Object[]{new Integer(oddConfigType), new Integer(oddConfigValue)}, this, changeQuickRedirect, false, "68c6f631ee17f2b21c1f48bbe16bb4af", 6917529027641081856L, new Class[]{Integer.TYPE, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(oddConfigType), new Integer(oddConfigValue)}, this, changeQuickRedirect, false, "68c6f631ee17f2b21c1f48bbe16bb4af", new Class[]{Integer.TYPE, Integer.TYPE}, Void.TYPE);
            return;
        }
        this.oddConfigType = oddConfigType;
        this.oddConfigValue = oddConfigValue;
    }

    public int getOddConfigType() {
        return this.oddConfigType;
    }

    public void setOddConfigType(int oddConfigType) {
        this.oddConfigType = oddConfigType;
    }

    public int getOddConfigValue() {
        return this.oddConfigValue;
    }

    public void setOddConfigValue(int oddConfigValue) {
        this.oddConfigValue = oddConfigValue;
    }
}
