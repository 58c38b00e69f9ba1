/*
 * Connects adapter callbacks to the dialog: product checks go to onPromotionChanged, while item
 * checks update orderPromotionMap and then refresh the list from both of the dialog's state maps.
 */
package com.ixsalia.main.promotion;

import com.ixsalia.db.entity.ProductEntity;

class PromotionSelectBridge implements PosActivityPromotionAdapter.OnPromotionSelectListener {
    final PosSelectPromotionDialog dialog;

    PromotionSelectBridge(PosSelectPromotionDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onProductChecked(boolean isChecked, PosPromotionItem item, ProductEntity currentProduct) {
        dialog.onPromotionChanged(isChecked, item, currentProduct);
    }

    @Override
    public void onItemChecked(boolean isChecked, PosPromotionItem item) {
        PromotionSelectionHelper.updateProductSelection(isChecked, item, dialog.orderPromotionMap);
        dialog.refreshPromotion(dialog.orderPromotionMap, dialog.productPreservationMap);
    }
}
