/*
 * Collects a promotion's condition rows and its product rows into one sync record and queues it.
 * Each part is loaded only when its flag is set, using its own operate type, into a shared list
 * through DbSyncService.collectTableEntities.
 */
package com.ixsalia.db.sync

import com.ixsalia.db.DbUtils
import com.ixsalia.db.base.IxsaliaConnection
import com.ixsalia.db.entity.DbInfoEntity
import com.ixsalia.db.entity.DbTableInfoEntity
import com.ixsalia.db.util.DbThreadPoolManager
import com.ixsalia.db.util.TrackLogger

internal class PromotionSyncTask(
        private val syncConditions: Boolean,
        private val id: Long,
        private val conditionType: Int,
        private val syncProducts: Boolean,
        private val productType: Int
) : Runnable {

    override fun run() {
        val list = ArrayList<DbTableInfoEntity>()
        val shopId = DbUtils.getIxsaliaPreferenceManager().shopId
        val ixsaliaDatabaseConnection = IxsaliaConnection.Ixsalia.getIxsaliaDatabaseConnection()
        try {
            if (syncConditions) {
                // Only the value is set here, so id is matched against whatever column
                // SyncOperationBuilder uses when setColumnName is not called.
                DbSyncService.collectTableEntities(SyncOperationBuilder().apply {
                    setTableName("T_PROMOTION_WITH_CONDITION")
                    setColumnValue(id.toString())
                    setOperateType(conditionType)
                    setDb(ixsaliaDatabaseConnection)
                    setShopID(shopId)
                }, list)
            }

            if (syncProducts) {
                // Selects every T_PROMOTION_PRODUCT row whose nPromotionID equals id.
                DbSyncService.collectTableEntities(SyncOperationBuilder().apply {
                    setTableName("T_PROMOTION_PRODUCT")
                    setColumnName("nPromotionID")
                    setColumnValue(id.toString())
                    setOperateType(productType)
                    setDb(ixsaliaDatabaseConnection)
                    setShopID(shopId)
                }, list)
            }
        } catch (e: Exception) {
            // Exceptions are only reported, and the record is still queued with whatever was
            // collected before the failure.
            TrackLogger.reportException(e)
        }

        // The record is saved directly rather than through saveRecord, so time keeps its
        // nextTimestamp() value instead of being replaced with the current time. It is queued even
        // if both flags are false.
        DbThreadPoolManager.newInstance().saveOrderSynchronized(
                DbInfoEntity(
                        DbInfoEntity.buildTableInfoJson(list, true),
                        1,
                    9,
                        "优惠活动",
                        DbThreadPoolManager.nextTimestamp()
                )
        )
    }

}
