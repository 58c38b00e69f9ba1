/*
 * Holds one selected product's id, type, quantity and amount, how much of its quantity already
 * used the discount price or the half price, and the product promotion found for it. The
 * four-argument constructor starts both used quantities at 0.0, the promotion at null and
 * isNeedLoadPromotion at false. equals and hashCode both cover all eight fields. Because several
 * fields are var, changing one after the object is put in a HashSet or used as a HashMap key
 * changes its hash, so the object can no longer be found there.
 */
package com.ixsalia.promotion.data.entity

import com.ixsalia.db.promotion.entity.PosActivityProductPromotionEntity

/**
 * 选中商品信息实体
 */
class SelectProductInfo constructor(
    val productId: Long,
    private val productTypeId: Long,
    var productQty: Double,
    var productAmount: Double,
    var useProductDiscountPriceQty: Double,
    var useProductHalfPriceQty: Double,
    var productPromotionEntity: PosActivityProductPromotionEntity?,
    private var isNeedLoadPromotion: Boolean
) {
    constructor(productId: Long, productTypeId: Long, productQty: Double, productAmount: Double)
            : this(productId, productTypeId, productQty, productAmount, 0.0, 0.0, null, false)

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is SelectProductInfo) return false

        if (productId != other.productId) return false
        if (productTypeId != other.productTypeId) return false
        // Double.compareTo is used rather than ==, so NaN equals NaN and 0.0 differs from -0.0.
        // This matches how Double.hashCode treats those values, so equal objects keep equal
        // hashes.
        if (productQty.compareTo(other.productQty) != 0) return false
        if (productAmount.compareTo(other.productAmount) != 0) return false
        if (useProductDiscountPriceQty.compareTo(other.useProductDiscountPriceQty) != 0) return false
        if (useProductHalfPriceQty.compareTo(other.useProductHalfPriceQty) != 0) return false
        if (productPromotionEntity != other.productPromotionEntity) return false
        if (isNeedLoadPromotion != other.isNeedLoadPromotion) return false

        return true
    }

    override fun hashCode(): Int {
        var result = productId.hashCode()
        result = 31 * result + productTypeId.hashCode()
        result = 31 * result + productQty.hashCode()
        result = 31 * result + productAmount.hashCode()
        result = 31 * result + useProductDiscountPriceQty.hashCode()
        result = 31 * result + useProductHalfPriceQty.hashCode()
        result = 31 * result + (productPromotionEntity?.hashCode() ?: 0)
        // The Boolean adds 1 for true and 0 for false to the rolling 31-based hash.
        result = 31 * result + (if (isNeedLoadPromotion) 1 else 0)
        return result
    }

    override fun toString(): String {
        return "SelectProductInfoEntity(productId=$productId, productTypeId=$productTypeId, productQty=$productQty, " +
                "productAmount=$productAmount, useProductDiscountPriceQty=$useProductDiscountPriceQty, " +
                "useProductHalfPriceQty=$useProductHalfPriceQty, productPromotionEntity=$productPromotionEntity, " +
                "isNeedLoadPromotion=$isNeedLoadPromotion)"
    }
}
