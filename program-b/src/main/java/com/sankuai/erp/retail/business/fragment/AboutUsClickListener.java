/*
 * Sends a tap to AboutUsFragment.openAdminGuide with the tapped view, unless an installed hot
 * patch handles the tap instead.
 */
package com.sankuai.erp.retail.business.fragment;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class AboutUsClickListener implements View.OnClickListener {
    // Robust hotfix redirect
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * This is the fragment that receives every click. It is set once in the constructor, so each
     * listener serves exactly one fragment.
     */
    private final AboutUsFragment aboutUsFragment;

    public AboutUsClickListener(AboutUsFragment aboutUsFragment) {
        this.aboutUsFragment = aboutUsFragment;
    }

    @Override
    public void onClick(View view) {
        // If a patch exists for onClick, accessDispatch runs it with the same view, and the return
        // skips the delegation below.
        if (PatchProxy.isSupport(new Object[]{view}, this, changeQuickRedirect, false, "fcbd95b892992eae9e221fe8e6c502b1",
                4611686018427387906L, new Class[]{View.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{view}, this, changeQuickRedirect, false, "fcbd95b892992eae9e221fe8e6c502b1",
                    new Class[]{View.class}, void.class);
            return;
        }
        aboutUsFragment.openAdminGuide(view);
    }
}
