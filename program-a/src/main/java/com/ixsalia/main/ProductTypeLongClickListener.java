/*
 * Long-press handler for product type cells. When the panel allows long clicks, it opens the
 * options dialog for the cell's type entity. Untagged cells, such as the "+" cell and empty slots,
 * are consumed without action. When long clicks are off it returns false, so the press is not
 * consumed.
 */
package com.ixsalia.main;

import android.view.View;

import com.ixsalia.db.entity.ProductTypeEntity;

class ProductTypeLongClickListener implements View.OnLongClickListener {

    final ProductTypePanel productTypePanel;

    ProductTypeLongClickListener(ProductTypePanel productTypePanel) {
        this.productTypePanel = productTypePanel;
    }

    @Override
    public boolean onLongClick(View v) {
        if (productTypePanel.longClickEnabled) {
            final ProductTypeEntity tag = (ProductTypeEntity) v.getTag();
            if (tag == null) {
                return true;
            } else if (tag.ID == 500000) {
                productTypePanel.optionsDialog.showFor(tag);
            } else {
                productTypePanel.optionsDialog.showFor(tag);
            }
            return true;
        } else
            return false;
    }
}
