/*
 * Relays the confirming button of a logout dialog to AboutUsFragment.onLogoutConfirmed, unless a
 * Robust patch replaces the body.
 */
package com.sankuai.erp.retail.business.fragment;

import android.content.DialogInterface;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * Forwards the confirming dialog button to the fragment.
 */
public final class AboutUsDialogConfirmListener implements DialogInterface.OnClickListener {
    public static ChangeQuickRedirect redirect;
    private final AboutUsFragment fragment;

    public AboutUsDialogConfirmListener(AboutUsFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * Receives the dialog and the index of the pressed button from Android and forwards both as
     * they are.
     */
    @Override
    public void onClick(DialogInterface dialog, int which) {
        // A patched method runs through accessDispatch and returns early, so onLogoutConfirmed is
        // not called on that path.
        if (PatchProxy.isSupport(new Object[]{dialog, new Integer(which)}, this, redirect, false, "9df029bd7e053440581b3ac6a0fff669", 4611686018427387904L, new Class[]{DialogInterface.class, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{dialog, new Integer(which)}, this, redirect, false, "9df029bd7e053440581b3ac6a0fff669", new Class[]{DialogInterface.class, Integer.TYPE}, Void.TYPE);
            return;
        }
        fragment.onLogoutConfirmed(dialog, which);
    }
}
