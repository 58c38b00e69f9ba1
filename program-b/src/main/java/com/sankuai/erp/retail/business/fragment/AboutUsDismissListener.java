/*
 * Relays a dialog's dismissal to AboutUsFragment.onProgressDismissed, passing along the same
 * DialogInterface. The fragment reference is fixed when the listener is built, so every dismissal
 * it hears goes to that one fragment.
 */
package com.sankuai.erp.retail.business.fragment;

import android.content.DialogInterface;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class AboutUsDismissListener implements DialogInterface.OnDismissListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    private final AboutUsFragment aboutUsFragment;

    public AboutUsDismissListener(AboutUsFragment aboutUsFragment) {
        this.aboutUsFragment = aboutUsFragment;
    }

    @Override // android.content.DialogInterface.OnDismissListener
    public void onDismiss(DialogInterface dialogInterface) {
        // When a patch is registered on changeQuickRedirect, accessDispatch runs it in place of
        // the forwarding call below, and the fragment is not notified.
        if (PatchProxy.isSupport(new Object[]{dialogInterface}, this, changeQuickRedirect, false, "26c7c1e9a3335b02b181b3a39a1fcd25", 4611686018427387904L, new Class[]{DialogInterface.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{dialogInterface}, this, changeQuickRedirect, false, "26c7c1e9a3335b02b181b3a39a1fcd25", new Class[]{DialogInterface.class}, Void.TYPE);
        } else {
            this.aboutUsFragment.onProgressDismissed(dialogInterface);
        }
    }
}
