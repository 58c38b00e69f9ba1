/*
 * Forwards clicks on the view it is attached to into the given BaseFragment's
 * handleErrorActionClick, keeping a final reference to that fragment for the listener's whole
 * life.
 */
package com.sankuai.erp.base.service.ui;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class BaseFragmentSecondClickListener implements View.OnClickListener {

    public static ChangeQuickRedirect patchRedirect;
    private final BaseFragment fragment;

    @Override
    public void onClick(final View view) {
        // Unless patchRedirect holds a patch that takes over this method, the guard falls through
        // and the click reaches the fragment with the clicked view unchanged.
        if (PatchProxy.isSupport(new Object[]{view}, this, patchRedirect, false, "0dab5f3599e20a0c15d8f4493ae89f0a", 4611686018427387906L, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{view}, this, patchRedirect, false, "0dab5f3599e20a0c15d8f4493ae89f0a", new Class[]{View.class}, Void.TYPE);
            return;
        }
        fragment.handleErrorActionClick(view);
    }

    public BaseFragmentSecondClickListener(BaseFragment baseFragment) {
        this.fragment = baseFragment;
    }
}
