/*
 * Soft-deletes the old order's income rows in T_ACCOUNTDOC for the current shop, using one UPDATE
 * run through useCase.exec.
 */
package com.ixsalia.report.interactor.changepayment

import android.database.DatabaseUtils
import com.ixsalia.db.tablemodel.AccountDocTableModel

/** Marks the old order's rows in `T_ACCOUNTDOC` deleted. */
internal class AccountDocDeleteAction(
    private val useCase: ChangePaymentUseCase,
    private val request: ChangePaymentUseCase.ChangePaymentRequest
) : () -> Unit {
    override operator fun invoke() {
        // On every matched row nUpdateFlag grows by 2 and nIsUpdated returns to 0; nothing changes
        // if the order has no income rows for this shop.
        useCase.exec {
            "UPDATE T_ACCOUNTDOC " +
                "SET nOperationTime = " + useCase.currentMillis + ", " +
                "nDeletionFlag = 1, " +
                "nUpdateFlag = nUpdateFlag + 2, " +
                "nIsUpdated = 0 " +
                "WHERE sText = " + DatabaseUtils.sqlEscapeString(request.orderNo) + " " +
                "AND nShopId = " + useCase.shopId + " " +
                "AND nAccountTransacType = " + AccountDocTableModel.transacTypeIncome + " "
        }
    }
}
