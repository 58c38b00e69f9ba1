/*
 * Holds shopping cart area settings: retail product query, same-product display, pending order
 * switches and the product name text size.
 */
package com.ixsalia.setting.productsyle.entity

/**
 * Every property is a var, so a copy from duplicate() can be edited without changing the original.
 */
data class ShoppingCartAreaStyleEntity(
    var isOpenRetailQueryProduct: Boolean,
    var isSameProductBranchDisplay: Boolean,
    var isPendingOrderEnabled: Boolean,
    var isPendingOrderPrint: Boolean,
    var isPendingOrderTagPrint: Boolean,
    var productNameTextSize: String,
) {
    /** Returns a copy holding the same values. */
    fun duplicate(): ShoppingCartAreaStyleEntity = copy()
}
