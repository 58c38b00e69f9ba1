/*
 * Selects the shop's T_BPARTNER_CHARGEDOC rows with nIsUpdated = 0 whose sText is either the
 * original or the new order number, each one escaped.
 */
package com.ixsalia.report.interactor.changepayment

import android.database.DatabaseUtils

internal class BpartnerChargeSql(private val sync: BpartnerChargeSync) : () -> String {
    override fun invoke(): String {
        return "SELECT * FROM T_BPARTNER_CHARGEDOC " +
                "WHERE nShopID = ${sync.useCase.shopId} " +
                "AND nIsUpdated = 0 " +
                "AND sText in (${DatabaseUtils.sqlEscapeString(sync.request.orderNo)}, ${DatabaseUtils.sqlEscapeString(sync.newOrderNo)}) "
    }
}
