/*
 * Tracks child and parent stock plus the amounts used from each, so callers can add up usage,
 * check whether it is covered, then reset it.
 */
package com.ixsalia.entity

data class ProductStockInfoEntity (
    val productID: Long,
    /**
     * 父ID
     */
    val parentProductId: Long,
    /**
     * 子产品库存
     */
    val productQty: Double,
    /**
     * 父产品库存
     */
    val parentProductQty: Double,
    val convertRatio: Double, // 转换比例
    val isHasBigProduct: Boolean, // 是否有大商品
    /**
     * 记录使用了子产品的库存
     */
    var useProductQty: Double ,
    /** 记录使用了父产品的库存 */
    var useParentProductQty: Double
) {
    /**
     * 可用库存（以子产品为单位）是否充足。
     */
    fun isProductStockSufficient(): Boolean {
        // Both sides are counted in child units: 2 child plus 1 parent at ratio 12 gives 14
        // available, so using 15 fails.
        val availableStock = productQty + parentProductQty * convertRatio
        val useStock = useProductQty + useParentProductQty * convertRatio
        return availableStock >= useStock
    }

    fun clearUseQuantities() {
        useProductQty = 0.0
        useParentProductQty = 0.0
    }
}
