/*
 * Relays a view click to AboutUsFragment.showAboutDialog, guarded by a Robust hot-patch check.
 */
package com.sankuai.erp.retail.business.fragment;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * Forwards a view click to the about dialog of the fragment.
 */
public final class AboutUsHelpClickListener implements View.OnClickListener {
    /**
     * Patch hook for this class, not assigned here; being static, it is shared by every instance.
     */
    public static ChangeQuickRedirect redirect;
    private final AboutUsFragment fragment;

    public AboutUsHelpClickListener(AboutUsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        // Only when no patch claims this click does the clicked view reach showAboutDialog.
        if (PatchProxy.isSupport(new Object[]{view}, this, redirect, false, "2973256086edba505789503f083a0a95", 4611686018427387906L, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{view}, this, redirect, false, "2973256086edba505789503f083a0a95", new Class[]{View.class}, Void.TYPE);
            return;
        }
        fragment.showAboutDialog(view);
    }
}
