/*
 * Spinner listener that turns the chosen status filter into the product list's productStatus array
 * and then reloads the list under that filter.
 */
package com.ixsalia.product.retail;

import android.view.View;
import android.widget.AdapterView;

import com.ixsalia.db.businessmodel.ProductBusinessModel;
import com.ixsalia.track.util.TrackViewHelper;

class ProductStatusSelectListener implements android.widget.AdapterView.OnItemSelectedListener {
    final RetailProductList productList;

    ProductStatusSelectListener(RetailProductList retailProductList) {
        this.productList = retailProductList;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // Each selection is tracked before it is applied.
        TrackViewHelper.trackViewOnClick(parent, view, position);
        // Position 0 keeps on-sale, sold-out and off-shelf products, 1 keeps on-sale and sold-out,
        // and 2 keeps only off-shelf. Any other position leaves the previous array in place but
        // still reloads.
        switch (position) {
            case 0:
                productList.productStatus = new int[]{
                    ProductBusinessModel.STATUS_ON_SALE,
                    ProductBusinessModel.STATUS_SOLD_OUT,
                    ProductBusinessModel.STATUS_OFF_SHELF,
                };
                break;
            case 1:
                productList.productStatus = new int[]{
                    ProductBusinessModel.STATUS_ON_SALE,
                    ProductBusinessModel.STATUS_SOLD_OUT
                };
                break;
            case 2:
                productList.productStatus = new int[]{
                    ProductBusinessModel.STATUS_OFF_SHELF
                };
                break;
            default:
                break;
        }
        // Reloads with the "%%" pattern and true after every selection, so the new status array
        // takes effect at once.
        productList.initProductList("%%", true);
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    }
}
