/*
 * Mutable accumulator for one order: service-charge and charge totals, three flags, average
 * discount amounts and a list of product promotion records. Every field has a default, so a
 * no-argument instance starts with zero amounts, all three flags true and an empty list.
 */
package com.ixsalia.doc

import com.ixsalia.entity.ProductPromotionRecordEntity

/**
 * Each instance gets its own default list, but copy() is shallow and shares that list between
 * copies.
 */
data class SumOrderEntity(
    /** 该单服务费总和 */
    var totalServiceChargeTax: Double = 0.0,
    var totalChargeTax: Double = 0.0,
    /**是否为第一条记录 */
    var isFirstRecord: Boolean = true,
    /**是否写入单品总折扣 */
    var isWriteDiscountAmount: Boolean = true,
    /** 单品/整单折扣不同 */
    var isCategoryDiscountNotSame: Boolean = true,
    /** 品类平均折扣 */
    var allAverageDiscountAmount: Double = 0.0,
    /** 订单平均折扣 */
    var allAverageOrderDiscountAmount: Double = 0.0,

    var averageDiscountAmount: Double = 0.0,
    var averageOrderDiscountAmount: Double = 0.0,

    /** 商品参与促销记录 */
    val productPromotionRecordEntityList: ArrayList<ProductPromotionRecordEntity> = arrayListOf(),
)
