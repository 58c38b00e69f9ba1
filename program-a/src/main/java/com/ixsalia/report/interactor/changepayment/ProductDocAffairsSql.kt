/*
 * Marks every T_PRODUCTDOC row of the original order in the shop as deleted and adds 10000 to
 * nUpdateFlag, treating NULL as 0, so NULL becomes 10000 and 3 becomes 10003.
 */
package com.ixsalia.report.interactor.changepayment

import android.database.DatabaseUtils

internal class ProductDocAffairsSql(private val action: ProductDocAffairsAction) : () -> String {
    override fun invoke(): String {
        return "UPDATE T_PRODUCTDOC SET nOperationTime = ${action.useCase.currentMillis}, nDeletionFlag = 1, " +
                "nUpdateFlag = CASE WHEN nUpdateFlag ISNULL THEN 10000 ELSE nUpdateFlag + 10000 END WHERE sOrderNo = ${DatabaseUtils.sqlEscapeString(action.request.orderNo)} AND nShopID = ${action.useCase.shopId} "
    }
}
