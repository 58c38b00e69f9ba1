/*
 * Forwards the closing of a dialog to the BaseCartFragmentV3 it was built with, so that fragment
 * can react to the dismissal of any dialog this listener is attached to.
 */
package com.sankuai.erp.retail.business.cartv3;

import android.content.DialogInterface;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class BaseCartDismissListener implements DialogInterface.OnDismissListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    private final BaseCartFragmentV3 fragment;

    public BaseCartDismissListener(BaseCartFragmentV3 fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // When changeQuickRedirect holds a patch for this method, PatchProxy runs that patch and
        // the fragment is not called.
        if (PatchProxy.isSupport(new Object[]{dialog}, this, changeQuickRedirect, false, "3ba9b18b145586a1ab04ec1db1eaae79", 4611686018427387904L, new Class[]{DialogInterface.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{dialog}, this, changeQuickRedirect, false, "3ba9b18b145586a1ab04ec1db1eaae79", new Class[]{DialogInterface.class}, Void.TYPE);
        } else {
            this.fragment._lambda$new$1$BaseCartFragmentV3(dialog);
        }
    }
}
