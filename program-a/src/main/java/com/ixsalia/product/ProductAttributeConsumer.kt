/*
 * Receives the attribute rules picked in a ProductAttributeDialog, passes them with the dialog's
 * product and multiple select flag to its callback, then cancels the dialog.
 */
package com.ixsalia.product

import com.ixsalia.db.entity.ProductAttributeRuleEntity
import io.reactivex.functions.Consumer

internal class ProductAttributeConsumer(private val dialog: ProductAttributeDialog) : Consumer<ArrayList<ProductAttributeRuleEntity>> {
    @Throws(Exception::class)
    override fun accept(productAttributeRuleEntities: ArrayList<ProductAttributeRuleEntity>) {
        dialog.callBack.onSelected(ProductAttributeDialog.getProductEntity(dialog), ProductAttributeDialog.isMultipleSelect(dialog), productAttributeRuleEntities)
        dialog.cancel()
    }
}
