/*
 * Turns clicks on a view into calls to BaseSearchFragment.onLoadMoreClick, passing the clicked
 * view.
 */
package com.sankuai.erp.retail.business.fragment;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class SearchViewClickListener implements View.OnClickListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    private final BaseSearchFragment fragment;

    public SearchViewClickListener(BaseSearchFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        // When PatchProxy finds a patch for onClick, the patch runs and the return skips
        // onLoadMoreClick.
        if (PatchProxy.isSupport(new Object[]{view}, this, changeQuickRedirect, false, "dd265e270311a8644151d9765a07e8fa", 4611686018427387906L, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{view}, this, changeQuickRedirect, false, "dd265e270311a8644151d9765a07e8fa", new Class[]{View.class}, Void.TYPE);
            return;
        }
        // Mirrors SearchClickListener, which targets onLoadRemoteClick on the same kind of
        // fragment.
        fragment.onLoadMoreClick(view);
    }
}
