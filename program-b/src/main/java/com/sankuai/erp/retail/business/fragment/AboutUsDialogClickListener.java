/*
 * Relays the cancelling button of a logout dialog to AboutUsFragment.onLogoutCancelled, passing
 * the dialog and button index unchanged unless a Robust patch takes over.
 */
package com.sankuai.erp.retail.business.fragment;

import android.content.DialogInterface;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * Forwards the cancelling dialog button to the fragment.
 */
public final class AboutUsDialogClickListener implements DialogInterface.OnClickListener {
    public static ChangeQuickRedirect redirect;
    /**
     * Strong reference to the fragment, set once at construction and kept for the listener's
     * lifetime.
     */
    private final AboutUsFragment fragment;

    public AboutUsDialogClickListener(AboutUsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The int which is boxed into an Integer because PatchProxy takes its arguments as an
        // Object array, matched here against Integer.TYPE in the Class array.
        if (PatchProxy.isSupport(new Object[]{dialog, new Integer(which)}, this, redirect, false, "1a9f004bbbb77fd2d143e3eb867b04d8", 4611686018427387904L, new Class[]{DialogInterface.class, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{dialog, new Integer(which)}, this, redirect, false, "1a9f004bbbb77fd2d143e3eb867b04d8", new Class[]{DialogInterface.class, Integer.TYPE}, Void.TYPE);
            return;
        }
        fragment.onLogoutCancelled(dialog, which);
    }
}
