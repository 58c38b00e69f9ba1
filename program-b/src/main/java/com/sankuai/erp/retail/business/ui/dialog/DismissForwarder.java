/*
 * Relays a Dialog's dismiss event to the BusinessDialog that built it, whose handleDismiss
 * releases its subscription and calls the caller's dismiss listener.
 */
package com.sankuai.erp.retail.business.ui.dialog;

import android.content.DialogInterface;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class DismissForwarder implements DialogInterface.OnDismissListener {
    public static ChangeQuickRedirect patchRedirect;
    private final BusinessDialog owner;

    public DismissForwarder(final BusinessDialog owner) {
        this.owner = owner;
    }

    @Override
    public void onDismiss(final DialogInterface dialog) {
        // The two branches exclude each other: the owner receives the event only when PatchProxy
        // reports no support.
        if (PatchProxy.isSupport(new Object[]{dialog}, this, patchRedirect, false, "b4d33ef485efe67df3c4764582ad77bb", 4611686018427387904L, new Class[]{DialogInterface.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{dialog}, this, patchRedirect, false, "b4d33ef485efe67df3c4764582ad77bb", new Class[]{DialogInterface.class}, void.class);
        } else {
            owner.handleDismiss(dialog);
        }
    }
}
