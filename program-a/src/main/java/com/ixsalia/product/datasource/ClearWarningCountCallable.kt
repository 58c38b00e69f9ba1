/*
 * Rebuilds the low-stock warning data: it wipes every table of the warning database, then inserts
 * fresh warnings for the current shop and returns the DAO's result.
 */
package com.ixsalia.product.datasource

import com.ixsalia.basic.RootApplication
import com.ixsalia.product.models.room.WarningDatabase
import com.ixsalia.util.log.AppLogger

import java.util.concurrent.Callable

internal class ClearWarningCountCallable(private val callback: SyncFinishedCallback) : Callable<Long> {

    override fun call(): Long? {
        // Clearing comes first so old warnings do not sit beside the new ones.
        WarningDatabase.getDatabase(callback.presenter.context)?.run {
            clearAllTables()
        }
        val shopId = RootApplication.getIxsaliaPreferenceManager().getShopId()
        val result = WarningDatabase.getDatabase(callback.presenter.context)?.getWarningProductDao()?.run {
            insertLowStockWarnings(shopId)
        }
        AppLogger.debug("calcStockWarningInfo", "result $result")
        // A null result reaches RxJava's fromCallable, which turns it into an error for
        // CalcErrorConsumer.
        return result
    }
}
