/*
 * Shared dismiss listener that sends each dismissed dialog to the static
 * OrderOperateViewModel.onDialogDismiss. It stores nothing about any dialog, so the single
 * INSTANCE made at class load can be reused on every dialog it is attached to.
 */
package com.sankuai.erp.retail.business.viewmodel;

import android.content.DialogInterface;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class PayDismissListener implements DialogInterface.OnDismissListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    public static DialogInterface.OnDismissListener INSTANCE;

    static {
        // If a patch is installed when the class loads, the patched code runs in place of the
        // assignment, so INSTANCE is then set only by what that patch does.
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "a3084f1b9d277e83ba09fe04b378ace5", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "a3084f1b9d277e83ba09fe04b378ace5", new Class[0], Void.TYPE);
        } else {
            INSTANCE = new PayDismissListener();
        }
    }

    @Override
    public void onDismiss(DialogInterface di) {
        if (PatchProxy.isSupport(new Object[]{di}, this, changeQuickRedirect, false, "4b022892378d7924731e9bc5e27d2bbe", 4611686018427387904L, new Class[]{DialogInterface.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{di}, this, changeQuickRedirect, false, "4b022892378d7924731e9bc5e27d2bbe", new Class[]{DialogInterface.class}, Void.TYPE);
            return;
        }
        OrderOperateViewModel.onDialogDismiss(di);
    }
}
