package com.ixsalia.entity

import com.ixsalia.entity.BpartnerDocEntity
import com.ixsalia.db.entity.PosActivityPayTypeItem
import com.ixsalia.report.models.ProductDocEntity

/**
 * All fields are read-only; newPayType and bpartnerDocEntity may be null, while selectedPayType is
 * always set.
 */
data class ReturnOrderDetailEntity(
    val isDelete: Boolean,
    val newPayType: PosActivityPayTypeItem?,
    val selectedPayType: PosActivityPayTypeItem,
    val operationType: Int,
    val payTypeID: Int,
    val mSalesOrderNo: String,
    val mOrderNo: String,
    val productDocEntity: ProductDocEntity,
    val isOnlineMember: Boolean,
    val mOrderTime: String,
    val isUserCashReturn: Boolean,
    val bpartnerDocEntity: BpartnerDocEntity?,
    val isCombinationPayment: Boolean
)
