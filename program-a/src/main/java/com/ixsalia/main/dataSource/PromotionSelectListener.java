/*
 * Applies the promotion chosen in a selection dialog to the selected-product adapter, then
 * recalculates totals.
 */
package com.ixsalia.main.dataSource;

import android.util.Pair;

import com.ixsalia.db.promotion.entity.PromotionEntity;
import com.ixsalia.main.SelectedProductAdapter;
import com.ixsalia.ui.dialog.SelectDialog2;

import java.util.List;

class PromotionSelectListener implements SelectDialog2.OnSelectListener<PromotionEntity> {
    final PromotionProductHandler promotionProductHandler;
    final SelectedProductAdapter posView;
    final List promotions;
    /**
     * Must match promotions index for index: entry i holds the amounts for promotion i, and each
     * Pair holds two Doubles.
     */
    final List discountPairs;

    PromotionSelectListener(PromotionProductHandler promotionProductHandler, SelectedProductAdapter posView, List promotions, List discountPairs) {
        this.promotionProductHandler = promotionProductHandler;
        this.posView = posView;
        this.promotions = promotions;
        this.discountPairs = discountPairs;
    }

    @Override
    public void onItemSelected(SelectDialog2 dialog, int item, PromotionEntity rawItem) {
        posView.setPriceMode(0);
        posView.setPromotionEntities(promotions);
        // Taken from the stored list by index instead of the rawItem argument, so item must be a
        // valid index into both lists.
        PromotionEntity promotionEntity = (PromotionEntity) promotions.get(item);
        posView.setSinglePromotion(promotionEntity);
        Pair discountPair = (Pair) discountPairs.get(item);
        // The pair's second value becomes the price adjustment and its first the promotion amount
        // for products that don't join it; another element type fails the Double cast.
        posView.setPriceAdjustment((Double) discountPair.second);
        posView.setUnJoinProductPromotionAmount((Double) discountPair.first);
        //刷新数据
        posView.recalculateTotals(true, true);
    }
}
