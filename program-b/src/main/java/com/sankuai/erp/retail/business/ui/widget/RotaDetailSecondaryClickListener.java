/*
 * Click listener that passes the clicked view to the rota detail view's member-detail toggle; it
 * holds that view strongly for its lifetime.
 */
package com.sankuai.erp.retail.business.ui.widget;

import android.view.View;

public final class RotaDetailSecondaryClickListener implements View.OnClickListener {
    private final RotaDetailView rotaDetailView;

    public RotaDetailSecondaryClickListener(RotaDetailView rotaDetailView) {
        this.rotaDetailView = rotaDetailView;
    }

    @Override
    public void onClick(View v) {
        rotaDetailView.toggleMemberDetail(v);
    }
}
