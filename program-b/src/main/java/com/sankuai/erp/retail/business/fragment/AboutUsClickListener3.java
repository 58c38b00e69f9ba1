/*
 * Forwards a click on a view to the AboutUsFragment it was built with, which then shows its info
 * dialog, unless a Robust patch takes over the click.
 */
package com.sankuai.erp.retail.business.fragment;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class AboutUsClickListener3 implements View.OnClickListener {
    /**
     * This field is public and is not assigned in this class. The patch check reads it on every
     * click, so a patch only applies once outside code has set it.
     */
    public static ChangeQuickRedirect changeRedirect;
    private final AboutUsFragment fragment;

    public AboutUsClickListener3(AboutUsFragment aboutUsFragment) {
        this.fragment = aboutUsFragment;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        // Let an installed Robust hot patch take over instead of the original code
        if (PatchProxy.isSupport(new Object[]{view}, this, changeRedirect, false, "2ac11f738353934eb172611e2212b71f", 4611686018427387906L, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{view}, this, changeRedirect, false, "2ac11f738353934eb172611e2212b71f", new Class[]{View.class}, Void.TYPE);
        } else {
            // The clicked view is passed on unchanged, so the fragment can tell which view was
            // pressed.
            this.fragment.showInfoDialog(view);
        }
    }
}
