/*
 * Choice listener for the move-to-type dialog that hands the chosen position, with the product
 * maps and ids given at construction, to moveSelectedProductsToType.
 */
package com.ixsalia.product.retail;

import com.ixsalia.ui.dialog.SelectDialog;

import java.util.ArrayList;

public final class RetailSelectionCallback implements SelectDialog.ChoiceListener {
    private final RetailProductList productList;
    private final ArrayList productMaps;
    private final long[] productIds;

    public RetailSelectionCallback(RetailProductList productList, ArrayList productMaps, long[] productIds) {
        this.productList = productList;
        this.productMaps = productMaps;
        this.productIds = productIds;
    }

    @Override
    public final void onChoiceSelected(int position) {
        productList.moveSelectedProductsToType(productMaps, productIds, position);
    }
}
