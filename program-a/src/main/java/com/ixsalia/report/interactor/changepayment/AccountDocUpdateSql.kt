/*
 * Builds the SELECT for T_ACCOUNTDOC rows that AccountDocSync sends as updates. It returns the
 * original order's deletion-flagged incoming income rows plus the new order's rows whose
 * nUpdateFlag is not 0.
 */
package com.ixsalia.report.interactor.changepayment

import android.database.DatabaseUtils
import com.ixsalia.db.tablemodel.AccountDocTableModel

internal class AccountDocUpdateSql(private val sync: AccountDocSync) : () -> String {
    override fun invoke(): String {
        // A row with a NULL nUpdateFlag fails both this != 0 test and the insert query's = 0 test,
        // so neither query returns it.
        return "SELECT * FROM ( SELECT * FROM T_ACCOUNTDOC WHERE nShopID = ${sync.useCase.shopId} " +
                "AND nIsUpdated = 0 " +
                "AND sText = ${DatabaseUtils.sqlEscapeString(sync.request.orderNo)} " +
                "AND nDeletionFlag = 1 AND nAccountTransacType = ${AccountDocTableModel.transacTypeIncome} " +
                "AND nMoneyDirection = ${AccountDocTableModel.directionIncoming} " +
                "UNION ALL " +
                "SELECT * FROM T_ACCOUNTDOC WHERE nShopID = ${sync.useCase.shopId} " +
                "AND nIsUpdated = 0 " +
                "AND sText = ${DatabaseUtils.sqlEscapeString(sync.newOrderNo)} " +
                "AND nUpdateFlag != 0 )"
    }
}
