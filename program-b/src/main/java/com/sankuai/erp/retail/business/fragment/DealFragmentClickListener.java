/*
 * View click listener that forwards the clicked view to the fragment's onViewClicked; because the
 * view is passed along, one instance can be set on several views.
 */
package com.sankuai.erp.retail.business.fragment;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class DealFragmentClickListener implements View.OnClickListener {
    /**
     * Strong reference; any view holding this listener keeps the fragment reachable.
     */
    private final BaseDealFragment fragment;

    public static ChangeQuickRedirect patchRedirect;

    public DealFragmentClickListener(BaseDealFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        // Hand the call to a loaded hot patch, if any
        if(PatchProxy.isSupport(new Object[]{view}, this, DealFragmentClickListener.patchRedirect, false, "81a366762e8654ad26a95ed14061f6c7", 4611686018427387906L, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{view}, this, DealFragmentClickListener.patchRedirect, false, "81a366762e8654ad26a95ed14061f6c7", new Class[]{View.class}, Void.TYPE);
        }
        else {
            // The patch path and this call are exclusive through if/else rather than an early
            // return, so exactly one of them runs per click.
            this.fragment.onViewClicked(view);
        }
    }
}
