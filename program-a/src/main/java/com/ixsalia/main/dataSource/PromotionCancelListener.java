/*
 * When the promotion choice dialog is cancelled, puts the offered promotion list back on the
 * selected-product adapter without choosing a promotion or recalculating totals.
 */
package com.ixsalia.main.dataSource;

import android.content.DialogInterface;

import com.ixsalia.main.SelectedProductAdapter;

import java.util.List;

class PromotionCancelListener implements DialogInterface.OnCancelListener {
    final PromotionProductHandler promotionProductHandler;
    final SelectedProductAdapter posView;
    final List promotions;

    PromotionCancelListener(PromotionProductHandler promotionProductHandler, SelectedProductAdapter posView, List promotions) {
        this.promotionProductHandler = promotionProductHandler;
        this.posView = posView;
        this.promotions = promotions;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        // The same list is handed to the adapter when a promotion is chosen, so the adapter holds
        // it either way.
        posView.setPromotionEntities(promotions);
    }
}
