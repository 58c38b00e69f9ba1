/*
 * Click handler that passes the clicked view to RotaDetailView.toggleAmountDetail, so the view
 * decides from that argument what to show or hide.
 */
package com.sankuai.erp.retail.business.ui.widget;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class RotaDetailClickListener implements View.OnClickListener {

    public static ChangeQuickRedirect changeQuickRedirect;
    private final RotaDetailView detailView;

    public RotaDetailClickListener(RotaDetailView detailView) {
        this.detailView = detailView;
    }

    @Override
    public void onClick(View v) {
        // On a redirect the dispatched code handles the click and toggleAmountDetail is skipped.
        if (PatchProxy.isSupport(new Object[]{v}, this, changeQuickRedirect, false, "90404e58c514a5c62d3ddf7e2663fbdc", 4611686018427387906L, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{v}, this, changeQuickRedirect, false, "90404e58c514a5c62d3ddf7e2663fbdc", new Class[]{View.class}, Void.TYPE);
            return;
        }
        detailView.toggleAmountDetail(v);
    }
}
