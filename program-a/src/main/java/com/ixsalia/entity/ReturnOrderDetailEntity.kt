/*
 * Carries the details of one return order in read-only properties, with a derived pay-type
 * accessor that always yields the selected pay type.
 */
package com.ixsalia.entity

import com.ixsalia.entity.BpartnerDocEntity
import com.ixsalia.db.entity.PosActivityPayTypeItem
import com.ixsalia.report.models.ProductDocEntity

/**
 * The JvmName annotations give the three m-prefixed properties Java getters without the m, such as
 * getOrderNo; newPayType and bpartnerDocEntity may be null.
 */
data class ReturnOrderDetailEntity(
    val isDelete: Boolean,
    val newPayType: PosActivityPayTypeItem?,
    val selectedPayType: PosActivityPayTypeItem,
    val operationType: Int,
    val payTypeID: Int,
    @get:JvmName("getSalesOrderNo") val mSalesOrderNo: String,
    @get:JvmName("getOrderNo") val mOrderNo: String,
    val productDocEntity: ProductDocEntity,
    val isOnlineMember: Boolean,
    @get:JvmName("getOrderTime") val mOrderTime: String,
    val isUserCashReturn: Boolean,
    val bpartnerDocEntity: BpartnerDocEntity?,
    val isCombinationPayment: Boolean
) {
    /** The pay type the return refunds, as the Java callers name it. */
    val payTypeItem: PosActivityPayTypeItem get() = selectedPayType
}
