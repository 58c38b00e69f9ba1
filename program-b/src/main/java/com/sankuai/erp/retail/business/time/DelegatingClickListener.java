/*
 * Turns a dialog button click into a call to TimeErrorDialogManager.onIgnore, passing the
 * TimeErrorCallback given at construction together with the clicked dialog and button index.
 */
package com.sankuai.erp.retail.business.time;

import android.content.DialogInterface;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class DelegatingClickListener implements DialogInterface.OnClickListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Passed as is on every click; there is no null check, so whatever the constructor received
     * reaches onIgnore.
     */
    private final TimeErrorDialogManager.TimeErrorCallback handler;

    public DelegatingClickListener(TimeErrorDialogManager.TimeErrorCallback timeErrorCallback) {
        this.handler = timeErrorCallback;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public void onClick(DialogInterface dialogInterface, int which) {
        // When PatchProxy reports a replacement for this method, the call is dispatched there and
        // the forwarding below is skipped.
        if (PatchProxy.isSupport(new Object[]{dialogInterface, new Integer(which)}, this, changeQuickRedirect, false, "53964e3d70a1742500c26b5da13ac0b1", 4611686018427387904L, new Class[]{DialogInterface.class, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{dialogInterface, new Integer(which)}, this, changeQuickRedirect, false, "53964e3d70a1742500c26b5da13ac0b1", new Class[]{DialogInterface.class, Integer.TYPE}, Void.TYPE);
        } else {
            TimeErrorDialogManager.onIgnore(this.handler, dialogInterface, which);
        }
    }
}
