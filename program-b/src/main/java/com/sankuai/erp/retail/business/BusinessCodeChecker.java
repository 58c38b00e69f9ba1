/*
 * Reports whether an integer business code is one of nine values, 16550 through 16558 inclusive.
 * Every method here first asks PatchProxy whether a replacement is registered in
 * changeQuickRedirect; if one is, its result is returned and the method's own body does not run.
 */
package com.sankuai.erp.retail.business;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class BusinessCodeChecker {

    public static ChangeQuickRedirect changeQuickRedirect;

    public static boolean isSpecialCode(int bizCode) {
        if (PatchProxy.isSupport(new Object[]{new Integer(bizCode)}, null, changeQuickRedirect, true, "3e47af709ddb8ea4cebe6f6ad342593c", 4611686018427387904L, new Class[]{Integer.TYPE}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{new Integer(bizCode)}, null, changeQuickRedirect, true, "3e47af709ddb8ea4cebe6f6ad342593c", new Class[]{Integer.TYPE}, Boolean.TYPE)).booleanValue();
        }
        // Example: 16554 returns true and 16559 returns false.
        return 16550 == bizCode
                || 16551 == bizCode
                || 16552 == bizCode
                || 16553 == bizCode
                || 16555 == bizCode
                || 16554 == bizCode
                || 16556 == bizCode
                || 16557 == bizCode
                || 16558 == bizCode;
    }
}
