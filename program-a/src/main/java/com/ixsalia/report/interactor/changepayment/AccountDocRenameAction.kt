/*
 * Moves the current shop's expense rows in T_ACCOUNTDOC from the old order number to the new one,
 * using one UPDATE run through useCase.exec.
 */
package com.ixsalia.report.interactor.changepayment

import android.database.DatabaseUtils
import com.ixsalia.db.tablemodel.AccountDocTableModel

/** Moves the old order's rows in `T_ACCOUNTDOC` onto the new order number. */
internal class AccountDocRenameAction(
    private val useCase: ChangePaymentUseCase,
    private val newOrderNo: String,
    private val request: ChangePaymentUseCase.ChangePaymentRequest
) : () -> Unit {
    override operator fun invoke() {
        // Both order numbers go through sqlEscapeString, so quotes inside them stay literal.
        // Unlike the delete action, only expense-type rows are touched, and their nDeletionFlag is
        // left unchanged.
        useCase.exec {
            "UPDATE T_ACCOUNTDOC " +
                "SET sText = " + DatabaseUtils.sqlEscapeString(newOrderNo) + ", " +
                "nOperationTime = " + useCase.currentMillis + ", " +
                "nUpdateFlag = nUpdateFlag + 2, " +
                "nIsUpdated = 0 " +
                "WHERE sText = " + DatabaseUtils.sqlEscapeString(request.orderNo) + " " +
                "AND nShopId = " + useCase.shopId + " " +
                "AND nAccountTransacType = " + AccountDocTableModel.transacTypeExpense
        }
    }
}
