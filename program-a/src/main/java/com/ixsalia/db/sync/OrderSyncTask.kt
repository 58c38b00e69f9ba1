/*
 * Loads T_ORDER rows by id on a worker thread and queues them as one sync record. run collects
 * typeOneIds with operate type 1 and typeTwoIds with operate type 2 into one list through
 * DbSyncService.collectTableEntities. It then hands the combined list, marked for other devices,
 * to saveRecordNow.
 */
package com.ixsalia.db.sync

import com.ixsalia.db.DbUtils
import com.ixsalia.db.base.IxsaliaConnection
import com.ixsalia.db.entity.DbInfoEntity
import com.ixsalia.db.entity.DbTableInfoEntity
import com.ixsalia.db.util.DbThreadPoolManager
import com.ixsalia.db.util.TrackLogger

internal class OrderSyncTask(
        private val typeOneIds: ArrayList<Long>,
        private val typeTwoIds: ArrayList<Long>
) : Runnable {

    override fun run() {
        val list = ArrayList<DbTableInfoEntity>()
        val ixsaliaDatabaseConnection = IxsaliaConnection.Ixsalia.getIxsaliaDatabaseConnection()
        val shopId = DbUtils.getIxsaliaPreferenceManager().shopId

        // This local helper captures the connection, the shop id and the shared list, so both
        // batches land in the same list.
        fun orderIdBatchLoader(ids: ArrayList<Long>, operateType: Int) = DbSyncService.collectTableEntities(
                SyncOperationBuilder().apply {
                    setDb(ixsaliaDatabaseConnection)
                    setTableName("T_ORDER")
                    setShopID(shopId)
                    setColumnName("_id")
                    setColumnTypeOne()
                    setColumnLongValues(ids)
                    setOperateType(operateType)
                }
                , list)

        try {
            if (!typeOneIds.isEmpty()) {
                // buildSyncRequest sends operate types 1 and 2 as "insert" and "update".
                orderIdBatchLoader(typeOneIds, 1)
            }
            if (!typeTwoIds.isEmpty()) {
                orderIdBatchLoader(typeTwoIds, 2)
            }
        } catch (e: Exception) {
            TrackLogger.reportException(e)
            e.printStackTrace()
        }
        // The record is saved even when loading throws or both id lists are empty; entries
        // collected before an exception are kept.
        DbSyncService.saveRecordNow(DbInfoEntity(
                DbInfoEntity.buildTableInfoJson(list, true),
                1,
            5,
                "编辑挂单订单",
                DbThreadPoolManager.nextTimestamp()
        ))
    }
}
