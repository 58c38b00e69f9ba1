/*
 * Builds the product attribute dialog for the edit-product dialog on demand; its callback forwards
 * only the third callback argument to setAttributeList and drops the entity and second value.
 */
package com.ixsalia.main;

import com.ixsalia.product.ProductAttributeDialog;
import com.ixsalia.util.LazyValue;

class LazyProductHolder extends LazyValue<ProductAttributeDialog> {
    final SelectedEditProductDialog dialog;

    LazyProductHolder(SelectedEditProductDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    protected ProductAttributeDialog init() {
        return new ProductAttributeDialog(dialog.mContext, (entity, value, value2) -> dialog.setAttributeList(value2));
    }
}
