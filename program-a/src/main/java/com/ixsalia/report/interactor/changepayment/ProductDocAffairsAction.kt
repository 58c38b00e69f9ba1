package com.ixsalia.report.interactor.changepayment

import android.database.DatabaseUtils

/**
 * [ChangePaymentUseCase]中的事务action
 */
internal class ProductDocAffairsAction(
    val useCase: ChangePaymentUseCase,
    val request: ChangePaymentUseCase.ChangePaymentRequest
) : () -> Unit {
    private var newOrderNo: String? = null

    constructor(useCase: ChangePaymentUseCase,
                newOrderNo: String,
                request: ChangePaymentUseCase.ChangePaymentRequest) : this(useCase, request) {
        this.newOrderNo = newOrderNo
    }

    /**
     * Without a new order number it writes instead of querying, so nothing is added to any sync
     * builder.
     * With one, it renames request.orderNo to newOrderNo in both tables with one shared timestamp.
     * Both values pass through sqlEscapeString before being spliced into the SQL.
     */
    override fun invoke() {
        val newOrderNo = newOrderNo
        if (newOrderNo == null) {
            useCase.exec(block = ProductDocAffairsSql(this))
            return
        }
        //原始单据中对应销售单号直接转变为原始单号
        useCase.exec {
            "UPDATE T_PRODUCTDOC SET sOrderNo = ${DatabaseUtils.sqlEscapeString(newOrderNo)}, nOperationTime= ${useCase.currentMillis}, nUpdateFlag = nUpdateFlag + 2, nIsUpdated = 0 WHERE sOrderNo = ${DatabaseUtils.sqlEscapeString(request.orderNo)} AND nShopID = ${useCase.shopId} AND nProductTransacType = 100015 "
        }

        // Unlike the first update, ext rows match on sSpareField4 and shop only, with no
        // transaction type filter.
        useCase.exec {
            "UPDATE T_PRODUCTDOC_EXT1 SET sSpareField4 = ${DatabaseUtils.sqlEscapeString(newOrderNo)}, nOperationTime = ${useCase.currentMillis}, nUpdateFlag = nUpdateFlag + 2, nIsUpdated = 0 WHERE sSpareField4 = ${DatabaseUtils.sqlEscapeString(request.orderNo)} AND nShopID = ${useCase.shopId} "
        }
    }
}
