/*
 * Shared dismiss listener that sends each dismissed dialog to the static
 * OrderOperateViewModel.onDialogHide. It stores nothing about any dialog, so the single INSTANCE
 * built at class load can be reused on every dialog it is attached to.
 */
package com.sankuai.erp.retail.business.viewmodel;

import android.content.DialogInterface;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class ReceiptDismissListener implements DialogInterface.OnDismissListener{
    public static ChangeQuickRedirect changeQuickRedirect;
    public static DialogInterface.OnDismissListener INSTANCE;

    static {
        // If a patch is installed when the class loads, the patched code runs in place of the
        // assignment, so INSTANCE is then set only by what that patch does.
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "9fea1e6820e8e34a670175d2e059511a", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "9fea1e6820e8e34a670175d2e059511a", new Class[0], Void.TYPE);
        } else {
            INSTANCE = new ReceiptDismissListener();
        }
    }

    @Override
    public void onDismiss(DialogInterface di) {
        if (PatchProxy.isSupport(new Object[]{di}, this, changeQuickRedirect, false, "3de5e46d74caf6a43ee81929906d8482", 4611686018427387904L, new Class[]{DialogInterface.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{di}, this, changeQuickRedirect, false, "3de5e46d74caf6a43ee81929906d8482", new Class[]{DialogInterface.class}, Void.TYPE);
            return;
        }
        OrderOperateViewModel.onDialogHide(di);
    }
}
