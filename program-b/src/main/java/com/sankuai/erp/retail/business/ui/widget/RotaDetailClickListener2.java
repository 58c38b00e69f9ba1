/*
 * Forwards a click to the RotaDetailView passed at construction, which toggles its cash detail and
 * receives the clicked view.
 */
package com.sankuai.erp.retail.business.ui.widget;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class RotaDetailClickListener2 implements View.OnClickListener {
    public static ChangeQuickRedirect patchRedirect;
    private final RotaDetailView detailView;

    public RotaDetailClickListener2(final RotaDetailView detailView) {
        this.detailView = detailView;
    }

    @Override
    public void onClick(final View v) {
        // If PatchProxy reports a patch for onClick, the patch handles the click and the detail
        // view is not toggled.
        if (PatchProxy.isSupport(new Object[]{v}, this, patchRedirect, false, "e7b98bcbfb7c8971136bc734e9368f8e", 4611686018427387906L, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{v}, this, patchRedirect, false, "e7b98bcbfb7c8971136bc734e9368f8e", new Class[]{View.class}, Void.TYPE);
            return;
        }
        detailView.toggleCashDetail(v);
    }
}
