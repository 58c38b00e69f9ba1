package com.ixsalia.report.interactor.changepayment

import android.database.DatabaseUtils

/** Unsynced rows of `T_PRODUCTDOC_EXT1` whose `sSpareField5` points at the old (replaced) order. */
internal class OnlineSyncExtInsertRowsSql(private val outer: ProductDocExtSync) : () -> String {
    /**
     * Unlike the update query, this filters on nIsUpdated = 0 and matches the old order through
     * sSpareField5.
     */
    override operator fun invoke(): String =
        "SELECT * FROM T_PRODUCTDOC_EXT1 " +
            "WHERE nShopId = " + outer.useCase.shopId + " " +
            "AND sSpareField5 = " + DatabaseUtils.sqlEscapeString(outer.request.orderNo) + " " +
            "AND nIsUpdated = 0 "
}
