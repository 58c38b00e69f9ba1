/*
 * Ties one RotaSummary to a clickable view: on click it calls RotaDetailView.selectTab with that
 * summary and the clicked view, so each tab reports its own rota.
 */
package com.sankuai.erp.retail.business.ui.widget;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.erp.retail.business.data.bean.rota.RotaSummary;

public final class RotaSummaryClickListener implements View.OnClickListener {

    public static ChangeQuickRedirect changeQuickRedirect;
    private final RotaDetailView detailView;
    /**
     * The summary this listener stands for; a separate listener instance is needed for each rota
     * shown.
     */
    private final RotaSummary rota;

    public RotaSummaryClickListener(RotaDetailView detailView, RotaSummary rota) {
        this.detailView = detailView;
        this.rota = rota;
    }

    @Override
    public void onClick(View v) {
        // When a redirect is installed the dispatched code handles the click and selectTab is not
        // called.
        if (PatchProxy.isSupport(new Object[]{v}, this, changeQuickRedirect, false, "5f0341fcf25d7b679eadd776a4df295d", 4611686018427387906L, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{v}, this, changeQuickRedirect, false, "5f0341fcf25d7b679eadd776a4df295d", new Class[]{View.class}, Void.TYPE);
            return;
        }
        detailView.selectTab(rota, v);
    }
}
