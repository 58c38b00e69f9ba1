/*
 * Turns clicks on a view into calls to BaseSearchFragment.onLoadRemoteClick, passing the clicked
 * view along.
 */
package com.sankuai.erp.retail.business.fragment;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class SearchClickListener implements View.OnClickListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    private final BaseSearchFragment fragment;

    public SearchClickListener(BaseSearchFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        // A patched onClick, when PatchProxy finds one, runs instead, and the return skips the
        // fragment call.
        if (PatchProxy.isSupport(new Object[]{view}, this, changeQuickRedirect, false, "a0326293561aad2b010802561b92d41c", 4611686018427387906L, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{view}, this, changeQuickRedirect, false, "a0326293561aad2b010802561b92d41c", new Class[]{View.class}, Void.TYPE);
            return;
        }
        // The fragment receives the same View that Android passed in, so it can tell which view
        // was clicked.
        fragment.onLoadRemoteClick(view);
    }
}
