/*
 * Click handler that gives the cart fragment's showTips both the tips view it was built with and
 * the view that was clicked.
 */
package com.sankuai.erp.retail.business.originalrefund;

import android.view.View;

public final class ConfirmClickListener implements View.OnClickListener {
    private final OriginalRefundCartFragment fragment;
    private final View tipsView;

    public ConfirmClickListener(OriginalRefundCartFragment fragment, View tipsView) {
        this.fragment = fragment;
        this.tipsView = tipsView;
    }

    @Override
    public void onClick(View view) {
        fragment.showTips(tipsView, view);
    }
}
