/*
 * Select listener for SelectedProductAdapter: adding a picked product removes order gifts, appends
 * the product, resets the selection, refreshes the list and recalculates totals, then adds the
 * product's discount to the promotion amounts.
 */
package com.ixsalia.main;

import com.ixsalia.db.entity.PosActivityProductEntity;
import com.ixsalia.ui.dialog.SelectDialog2;

/**
 * Select listener used by SelectedProductAdapter.
 * Behavior: adds the product, calls adapter.selectProductPosition(), refreshListAfterChange(), updates promotion amounts
 */
class ProductAddListener implements SelectDialog2.OnSelectListener<PosActivityProductEntity> {

    final SelectedProductAdapter adapter;

    ProductAddListener(SelectedProductAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onItemSelected(SelectDialog2 dialog, int position, PosActivityProductEntity data) {
        adapter.removeFormBuyOrderGifts();
        adapter.productData.add(data);
        adapter.selectProductPosition(false, 0);
        adapter.refreshListAfterChange(true, data);

        adapter.recalculateTotals(true, true);
        // The gift-pay total grows only when the product allows gift-amount payment; example: a
        // 2.5 discount adds 2.5 to both, or only to the first when not allowed.
        adapter.orderPromotionAmount += adapter.getDiscountAmount(data);
        adapter.orderPromotionAmountAllowGiftPay += (data.isAllowedGiftAmountPay() ? adapter.getDiscountAmount(data) : 0);
    }
}
