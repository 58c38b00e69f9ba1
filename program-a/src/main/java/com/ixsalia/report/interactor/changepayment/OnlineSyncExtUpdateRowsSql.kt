package com.ixsalia.report.interactor.changepayment

import android.database.DatabaseUtils

/** Rows of `T_PRODUCTDOC_EXT1` whose `sSpareField4` points at the new order. */
internal class OnlineSyncExtUpdateRowsSql(private val outer: ProductDocExtSync) : () -> String {
    /**
     * No nIsUpdated filter, so every row linked to the new order is selected, synced or not.
     */
    override operator fun invoke(): String =
        "SELECT * FROM T_PRODUCTDOC_EXT1 " +
            "WHERE nShopId = " + outer.useCase.shopId + " " +
            "AND sSpareField4 = " + DatabaseUtils.sqlEscapeString(outer.newOrderNo) + " "
}
