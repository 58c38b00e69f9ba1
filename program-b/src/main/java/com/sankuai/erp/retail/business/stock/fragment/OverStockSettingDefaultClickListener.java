/*
 * Stateless dialog button handler shared through a single static INSTANCE; each click goes to the
 * static OverStockSettingFragment.dismissDialog with the dialog and button index unchanged.
 */
package com.sankuai.erp.retail.business.stock.fragment;

import android.content.DialogInterface;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class OverStockSettingDefaultClickListener implements DialogInterface.OnClickListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Assigned once by the static initializer; it stays null if that initializer is dispatched
     * through PatchProxy, because the assignment below then does not run.
     */
    public static DialogInterface.OnClickListener INSTANCE;

    static {
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "ecd2030b4920360e030f7fd8631ec399", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "ecd2030b4920360e030f7fd8631ec399", new Class[0], Void.TYPE);
        } else {
            INSTANCE = new OverStockSettingDefaultClickListener();
        }
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        if (PatchProxy.isSupport(new Object[]{dialogInterface, new Integer(i)}, this, changeQuickRedirect, false, "a95a1676ae1c1ebc2660812b088f2188", 4611686018427387904L, new Class[]{DialogInterface.class, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{dialogInterface, new Integer(i)}, this, changeQuickRedirect, false, "a95a1676ae1c1ebc2660812b088f2188", new Class[]{DialogInterface.class, Integer.TYPE}, Void.TYPE);
        } else {
            // No instance state is read, so one INSTANCE can serve any number of dialogs.
            OverStockSettingFragment.dismissDialog(dialogInterface, i);
        }
    }
}
