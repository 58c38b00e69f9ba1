package com.ixsalia.product

import com.ixsalia.product.models.room.CacheDatabase

internal class CacheRefreshTask(
    private val database: CacheDatabase,
    private val shopId: String,
    private val productList: ArrayList<*>
) : Runnable {

    override fun run() {
        // shopId must parse as a Long or this throws; old rows are cleared before inserting.
        database.guaranteePeriodDao.deleteByShopId(shopId.toLong())
        database.guaranteePeriodDao.insertAll(productList)
    }
}
