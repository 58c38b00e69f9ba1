package com.ixsalia.report.interactor.changepayment

import android.database.DatabaseUtils

/**
 * [ChangePaymentUseCase]中的事务action
 */
internal class ProductDocAffairsAction(private val useCase: ChangePaymentUseCase,
                                       private val newOrderNo: String,
                                       private val request: ChangePaymentUseCase.ChangePaymentRequest) : () -> Unit {
    /**
     * Renames request.orderNo to newOrderNo in both tables with one shared timestamp. Both values
     * pass through sqlEscapeString before being spliced into the SQL.
     */
    override fun invoke() {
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
