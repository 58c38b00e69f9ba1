/*
 * Stores the unit chosen through ProductUnitCallback on the edit activity and shows it in
 * tvProductUnitName.
 */
package com.ixsalia.product

import com.ixsalia.db.entity.ProductUnitEntity
import com.ixsalia.product.unit.ProductUnitCallback
import com.ixsalia.sapphire.R

class ProductUnitSelectListener(private val productEditActivity: NewProductEditActivity) : ProductUnitCallback {
    override fun onProductUnitSelected(entity: ProductUnitEntity?) {
        productEditActivity.productUnitEntity = entity
        // A null pick clears the stored unit and shows the pos_no_taste string instead of a name.
        if (entity == null) {
            productEditActivity.bind.tvProductUnitName.setText(R.string.pos_no_taste)
        } else {
            productEditActivity.bind.tvProductUnitName.text = entity.name
        }
    }
}
