/*
 * Builds the SELECT that AccountDocSync uses to find T_ACCOUNTDOC rows to send as inserts. It
 * returns the original order's deletion-flagged outgoing expense rows plus the new order's rows
 * with nUpdateFlag 0, both limited to the shop and to nIsUpdated = 0.
 */
package com.ixsalia.report.interactor.changepayment

import android.database.DatabaseUtils
import com.ixsalia.db.tablemodel.AccountDocTableModel

internal class AccountDocInsertSql(private val sync: AccountDocSync) : () -> String {
    override fun invoke(): String {
        // sqlEscapeString quotes each order number and doubles inner quotes, so A'1 becomes
        // 'A''1'.
        return "SELECT * FROM ( SELECT * FROM T_ACCOUNTDOC WHERE nShopID = ${sync.useCase.shopId} " +
                "AND nIsUpdated = 0 " +
                "AND sText = ${DatabaseUtils.sqlEscapeString(sync.request.orderNo)} " +
                "AND nDeletionFlag = 1 AND nAccountTransacType = ${AccountDocTableModel.transacTypeExpense} " +
                "AND nMoneyDirection = ${AccountDocTableModel.directionOutgoing} " +
                "UNION ALL " +
                "SELECT * FROM T_ACCOUNTDOC WHERE nShopID = ${sync.useCase.shopId} " +
                "AND nIsUpdated = 0 " +
                "AND sText = ${DatabaseUtils.sqlEscapeString(sync.newOrderNo)} " +   // 这一行是找新的单号的
                "AND nUpdateFlag = 0 )"
    }
}
