/*
 * Shared dismiss listener that, when a dialog is dismissed, calls the static
 * OrderOperateViewModel.onDialogShow with that dialog. It holds no state for any one dialog, so
 * the one INSTANCE created at class load can be attached to any number of dialogs.
 */
package com.sankuai.erp.retail.business.viewmodel;

import android.content.DialogInterface;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class OrderDismissListener implements DialogInterface.OnDismissListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    public static DialogInterface.OnDismissListener INSTANCE;

    static {
        // When a patch is active at class load, the patched code runs instead of this assignment,
        // and INSTANCE is set only if that code sets it.
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "e00c1d79f81f44df124eedc0193b0290", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "e00c1d79f81f44df124eedc0193b0290", new Class[0], Void.TYPE);
        } else {
            INSTANCE = new OrderDismissListener();
        }
    }

    @Override
    public void onDismiss(DialogInterface di) {
        if (PatchProxy.isSupport(new Object[]{di}, this, changeQuickRedirect, false, "61bf7e783a912be48e12907bf5456bd7", 4611686018427387904L, new Class[]{DialogInterface.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{di}, this, changeQuickRedirect, false, "61bf7e783a912be48e12907bf5456bd7", new Class[]{DialogInterface.class}, Void.TYPE);
            return;
        }
        OrderOperateViewModel.onDialogShow(di);
    }
}
