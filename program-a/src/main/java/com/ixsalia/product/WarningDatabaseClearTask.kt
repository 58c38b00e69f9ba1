/*
 * Rebuilds one shop's warning products by deleting its rows, then calling insertLowStockWarnings
 * for the same shop id.
 */
package com.ixsalia.product

import com.ixsalia.product.models.room.WarningDatabase

internal class WarningDatabaseClearTask(private val database: WarningDatabase, private val shopId: String) : Runnable {
    override fun run() {
        database.getWarningProductDao().deleteByShopId(shopId)
        database.getWarningProductDao().insertLowStockWarnings(shopId)
    }
}
