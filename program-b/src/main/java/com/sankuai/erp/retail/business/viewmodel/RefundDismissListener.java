/*
 * Shared dismiss listener that sends each dismissed dialog to the static
 * OrderOperateViewModel.onDialogCancel. It keeps no state for any one dialog, so the single
 * INSTANCE created at class load can be attached to any number of dialogs.
 */
package com.sankuai.erp.retail.business.viewmodel;

import android.content.DialogInterface;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class RefundDismissListener implements DialogInterface.OnDismissListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    public static DialogInterface.OnDismissListener INSTANCE;

    static {
        // If a patch is active at class load, the patched code runs in place of this assignment,
        // and INSTANCE is set only if that code sets it.
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "2b0816fa38a8578f8f24fa57bae2e1bf", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "2b0816fa38a8578f8f24fa57bae2e1bf", new Class[0], Void.TYPE);
        } else {
            INSTANCE = new RefundDismissListener();
        }
    }

    @Override
    public void onDismiss(DialogInterface di) {
        if (PatchProxy.isSupport(new Object[]{di}, this, changeQuickRedirect, false, "4f0241ba998cc92d15451670131bdbad", 4611686018427387904L, new Class[]{DialogInterface.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{di}, this, changeQuickRedirect, false, "4f0241ba998cc92d15451670131bdbad", new Class[]{DialogInterface.class}, Void.TYPE);
            return;
        }
        OrderOperateViewModel.onDialogCancel(di);
    }
}
