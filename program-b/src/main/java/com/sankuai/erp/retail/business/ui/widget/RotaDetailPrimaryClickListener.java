/*
 * Click listener that passes the clicked view to the rota detail view's order-detail toggle; it
 * holds that view strongly for its lifetime.
 */
package com.sankuai.erp.retail.business.ui.widget;

import android.view.View;

public final class RotaDetailPrimaryClickListener implements View.OnClickListener {
    private final RotaDetailView rotaDetailView;

    public RotaDetailPrimaryClickListener(RotaDetailView rotaDetailView) {
        this.rotaDetailView = rotaDetailView;
    }

    @Override
    public void onClick(View v) {
        rotaDetailView.toggleOrderDetail(v);
    }
}
