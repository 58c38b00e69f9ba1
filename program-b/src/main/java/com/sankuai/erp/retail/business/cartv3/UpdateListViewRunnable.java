/*
 * Packages a call to one fragment's scrollToSelected as a Runnable, so the scroll can be handed to
 * code that runs it later rather than done at once. The fragment is fixed at construction, and
 * PatchProxy may replace run.
 */
package com.sankuai.erp.retail.business.cartv3;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * Runnable that calls the fragment's scrollToSelected with no
 * arguments.
 */
public final class UpdateListViewRunnable implements Runnable {
    public static ChangeQuickRedirect redirector;
    /**
     * Held strongly until the runnable is dropped; run makes no check of the fragment's state
     * before calling it, so any guard has to live in scrollToSelected.
     */
    private final BaseCartFragmentV3 fragment;

    public UpdateListViewRunnable(BaseCartFragmentV3 baseCartFragmentV3) {
        this.fragment = baseCartFragmentV3;
    }

    @Override
    public void run() {
        if (PatchProxy.isSupport(new Object[0], this, redirector, false, "e9c6efb737b24a9e61445fa56433690f", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, redirector, false, "e9c6efb737b24a9e61445fa56433690f", new Class[0], Void.TYPE);
        } else {
            this.fragment.scrollToSelected();
        }
    }
}
