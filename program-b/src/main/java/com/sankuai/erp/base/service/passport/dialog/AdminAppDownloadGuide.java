/*
 * Shows a download guide dialog whose firstText view closes it when tapped. onCreateView inflates
 * the AdminDownloadGuideBinding layout and gives firstText an AdminGuideClickListener that holds
 * this fragment; that listener calls onDismissClick, which dismisses the dialog. Every method
 * first asks PatchProxy whether a replacement is registered in changeQuickRedirect, and if one is,
 * it runs that replacement in place of its own body.
 */
package com.sankuai.erp.base.service.passport.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.erp.base.service.databinding.AdminDownloadGuideBinding;
import com.sankuai.erp.base.service.ui.dialog.BaseDialogFragment;

public class AdminAppDownloadGuide extends BaseDialogFragment {
    public static ChangeQuickRedirect changeQuickRedirect;

    public AdminAppDownloadGuide() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "8b73d85d124c36fee09e90e9433cbe06", 6917529027641081856L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "8b73d85d124c36fee09e90e9433cbe06", new Class[0], Void.TYPE);
            return;
        }
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        if (PatchProxy.isSupport(new Object[]{layoutInflater, viewGroup, bundle}, this, changeQuickRedirect, false, "301823b1b4bdead9e712f1a1d195e5a0", 4611686018427387904L, new Class[]{LayoutInflater.class, ViewGroup.class, Bundle.class}, View.class)) {
            return (View) PatchProxy.accessDispatch(new Object[]{layoutInflater, viewGroup, bundle}, this, changeQuickRedirect, false, "301823b1b4bdead9e712f1a1d195e5a0", new Class[]{LayoutInflater.class, ViewGroup.class, Bundle.class}, View.class);
        }
        // attachToRoot is false because the fragment adds the returned root to its container
        // itself; attaching the root here as well would give the view two parents.
        AdminDownloadGuideBinding binding = AdminDownloadGuideBinding.inflate(layoutInflater, viewGroup, false);
        binding.firstText.setOnClickListener(new AdminGuideClickListener(this));
        return binding.getRoot();
    }

    /**
     * Called by AdminGuideClickListener when firstText is tapped; the view argument is not used.
     */
    public final void onDismissClick(View view) {
        if (PatchProxy.isSupport(new Object[]{view}, this, changeQuickRedirect, false, "b45500ba4eb4ea898b7640ade261fad4", 4611686018427387904L, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{view}, this, changeQuickRedirect, false, "b45500ba4eb4ea898b7640ade261fad4", new Class[]{View.class}, Void.TYPE);
            return;
        }
        this.dismiss();
    }
}
