/*
 * Lazy holder that creates a ProductAttributeDialog for PosActivity. Its callback decides where a
 * chosen product goes: into the selected adapter as an update, or into the product list as a new
 * entry.
 */
package com.ixsalia.main;

import com.ixsalia.db.entity.PosActivityProductEntity;
import com.ixsalia.product.ProductAttributeDialog;
import com.ixsalia.util.LazyValue;

class PosProductSelectorInitializer extends LazyValue<ProductAttributeDialog> {
    final PosActivity posActivity;

    PosProductSelectorInitializer(PosActivity posActivity) {
        this.posActivity = posActivity;
    }

    @Override
    protected ProductAttributeDialog init() {
        return new ProductAttributeDialog(posActivity.getActivity(), (product, add2cart, attributes) -> {
            // When add2cart is true, the product is reused if it already is a
            // PosActivityProductEntity; otherwise one is created from it with the flag true.
            // Non-null attributes then replace its rule entities before the adapter update.
            if (add2cart) {
                PosActivityProductEntity productSelected;
                if (product instanceof PosActivityProductEntity) {
                    productSelected = (PosActivityProductEntity) product;
                } else {
                    productSelected = posActivity.createPosActivityProductEntity(product, true);
                }

                if (attributes != null) {
                    productSelected.setProductAttributeRuleEntities(attributes);
                }

                posActivity.selectedAdapter.updateProduct(productSelected);
            } else {
                // Otherwise the raw product and its attributes, which may be null, go to
                // addProductToList.
                posActivity.addProductToList(product, attributes);
            }
        });
    }
}
