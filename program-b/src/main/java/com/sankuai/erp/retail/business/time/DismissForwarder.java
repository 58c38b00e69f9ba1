/*
 * Hands every dialog dismissal it receives to TimeErrorDialogManager.onDismiss and keeps no state
 * of its own. The static initializer builds one shared instance in INSTANCE.
 */
package com.sankuai.erp.retail.business.time;

import android.content.DialogInterface;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class DismissForwarder implements DialogInterface.OnDismissListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Assigned only on the unpatched path of the static initializer; if PatchProxy takes that
     * block over, INSTANCE is left null here. It is public and not final, so other code can
     * replace it.
     */
    public static DialogInterface.OnDismissListener INSTANCE;

    static {
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "3b5c76d1c495454a26bcadd54e8bf14d", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "3b5c76d1c495454a26bcadd54e8bf14d", new Class[0], Void.TYPE);
        } else {
            INSTANCE = new DismissForwarder();
        }
    }

    @Override // android.content.DialogInterface.OnDismissListener
    public void onDismiss(DialogInterface dialogInterface) {
        if (PatchProxy.isSupport(new Object[]{dialogInterface}, this, changeQuickRedirect, false, "77bee18ec5910035752adfb3c2a67345", 4611686018427387904L, new Class[]{DialogInterface.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{dialogInterface}, this, changeQuickRedirect, false, "77bee18ec5910035752adfb3c2a67345", new Class[]{DialogInterface.class}, Void.TYPE);
        } else {
            // The dismissed dialog is the only value passed on.
            TimeErrorDialogManager.onDismiss(dialogInterface);
        }
    }
}
