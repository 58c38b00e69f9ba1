/*
 * Holds editable display settings for the product area: sort index, image and VIP price
 * visibility, text sizes and line counts.
 */
package com.ixsalia.setting.productsyle.entity

/**
 * Every property is a var, so a copy from duplicate() can be edited without changing the original.
 */
data class ProductAreaStyleEntity(
    var productSortIndex: Int,
    var isShowProductImage: Boolean,
    var isShowProductProductVipPrice: Boolean,
    var productTextSize: String,
    var productTypeTextSize: String,
    var productPriceTextSize: String,
    var firstCategoryLines: Int,
    var productNumberLines: String,
) {
    /** Returns a copy holding the same values. */
    fun duplicate(): ProductAreaStyleEntity = copy()
}
