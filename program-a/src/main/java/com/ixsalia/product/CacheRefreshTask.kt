/*
 * Replaces one shop's cached guarantee period products by deleting its rows and then inserting the
 * supplied list.
 */
package com.ixsalia.product

import com.ixsalia.product.models.room.CacheDatabase
import com.ixsalia.product.models.room.entity.GuaranteePeriodProduct

internal class CacheRefreshTask(
    private val database: CacheDatabase,
    private val shopId: String,
    private val productList: ArrayList<GuaranteePeriodProduct>
) : Runnable {

    override fun run() {
        // shopId must parse as a Long, or toLong throws before anything is deleted.
        database.getGuaranteePeriodDao().deleteByShopId(shopId.toLong())
        database.getGuaranteePeriodDao().insertAll(productList)
    }
}
