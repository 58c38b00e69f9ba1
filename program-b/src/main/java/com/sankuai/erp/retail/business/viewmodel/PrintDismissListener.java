/*
 * Shared dismiss listener that sends each dismissed dialog to the static
 * OrderOperateViewModel.onDialogRetry. It keeps no state for any one dialog, so the single
 * INSTANCE created at class load can be attached to any number of dialogs.
 */
package com.sankuai.erp.retail.business.viewmodel;

import android.content.DialogInterface;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class PrintDismissListener implements DialogInterface.OnDismissListener{
    public static ChangeQuickRedirect changeQuickRedirect;
    public static DialogInterface.OnDismissListener INSTANCE;

    static {
        // An active patch at class load runs in place of the assignment below, which leaves the
        // setting of INSTANCE to that patch.
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "ceabf5862c40ace820cd7d41b7831e83", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "ceabf5862c40ace820cd7d41b7831e83", new Class[0], Void.TYPE);
        } else {
            INSTANCE = new PrintDismissListener();
        }
    }

    @Override
    public void onDismiss(DialogInterface di) {
        if (PatchProxy.isSupport(new Object[]{di}, this, changeQuickRedirect, false, "6932cfa557f5d8038ffcccf011541558", 4611686018427387904L, new Class[]{DialogInterface.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{di}, this, changeQuickRedirect, false, "6932cfa557f5d8038ffcccf011541558", new Class[]{DialogInterface.class}, Void.TYPE);
            return;
        }
        OrderOperateViewModel.onDialogRetry(di);
    }
}
