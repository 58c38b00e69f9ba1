/*
 * Gives the cart dialogs one dismiss listener that holds no state, kept in the static instance
 * field, so dialogs can share it without keeping a fragment reachable. On each dismissal,
 * PatchProxy is asked whether redirector holds a replacement for onDismiss. If it does,
 * accessDispatch runs it. Otherwise the dismissed dialog is passed to the static
 * BaseCartFragmentV3.onCartDialogDismissed. The static initializer follows the same check when it
 * creates the shared object.
 */
package com.sankuai.erp.retail.business.cartv3;

import android.content.DialogInterface;
import android.content.DialogInterface.OnDismissListener;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * Single shared dismiss listener that holds no fragment. It calls the static
 * onCartDialogDismissed with the dismissed dialog.
 */
public final class CartsDialogDismissListener implements OnDismissListener {
    /**
     * Consulted by PatchProxy for replacements of this class's methods; this class never writes
     * it.
     */
    public static ChangeQuickRedirect redirector;
    /**
     * Shared by every dialog that uses it, which works because onDismiss touches no instance
     * fields.
     */
    public static final OnDismissListener instance;

    static {
        // Both PatchProxy calls get the same key string; when the initializer is redirected,
        // instance is set to null and no listener object is made.
        if (PatchProxy.isSupport(new Object[0], null, redirector, true, "a4c9234676aaf01fd8d4988e2dbe883a", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], null, redirector, true, "a4c9234676aaf01fd8d4988e2dbe883a", new Class[0], Void.TYPE);
            instance = null;
        } else {
            instance = new CartsDialogDismissListener();
        }
    }

    @Override
    public void onDismiss(DialogInterface dialogInterface) {
        if (PatchProxy.isSupport(new Object[]{dialogInterface}, this, redirector, false, "23b88e23c02f3b5ed2dcb17e6a894315", 4611686018427387904L, new Class[]{DialogInterface.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{dialogInterface}, this, redirector, false, "23b88e23c02f3b5ed2dcb17e6a894315", new Class[]{DialogInterface.class}, Void.TYPE);
        } else {
            BaseCartFragmentV3.onCartDialogDismissed(dialogInterface);
        }
    }
}
