/*
 * Immutable value holder for one promotion rule: its name, date pattern and start and end times, a
 * type code, buy thresholds, discount and gift quantities, flags for which product kinds apply,
 * and people-type entries.
 */
package com.ixsalia.db.promotion.entity

data class ProductPromotionEntity(
    val id: Long,
    val sPromotionName: String,
    val nDateType: Int,
    val sDateDay: String,
    val nStartTime: Long,
    val nEndTime: Long,
    val nPromotionType: Int,
    val buyNum: Double,
    val buyAmount: Double,
    val discount: Double,
    val discountPrice: Double,
    val totalDiscountPriceQty: Double,
    val isDiscountPriceProduct: Boolean,
    val isDiscountProduct: Boolean,
    val isGiftProduct: Boolean,
    val giftNum: Double,
    val giftTotalNum: Double,
    val peopleTypeList: ArrayList<PeopleTypeEntity>,
    val isHalfPriceProduct: Boolean
)
