/*
 * Builds sync descriptors for local database records and hands them off in one of three ways:
 * queued, run on the RxJava IO scheduler, or run synchronously to get a server response. Most
 * public methods fill a DbInfoEntityHolder through queueEntity and pass it to
 * DbSyncService.scheduleSyncNow. The sync methods instead convert the holder with
 * createDbInfoEntity and call syncEntity directly. The find and build methods read the database
 * connection and shop ID once, then call a local helper per table that passes one shared result
 * list to collectTableEntities. The build methods serialize that list into a DbInfoEntity with a
 * readable summary, and a query that throws is reported to TrackLogger before the list is used as
 * it stands.
 */
package com.ixsalia.db.sync

import androidx.annotation.MainThread
import androidx.annotation.WorkerThread
import com.ixsalia.db.DbUtils
import com.ixsalia.db.LQKConfiguration
import com.ixsalia.db.base.IxsaliaConnection
import com.ixsalia.db.entity.DbInfoEntity
import com.ixsalia.db.entity.DbTableInfoEntity
import com.ixsalia.db.util.DbThreadPoolManager
import com.ixsalia.log.TrackLogger
import com.ixsalia.util.network.entity.LqkResponse
import com.ixsalia.util.toast.StringUtils

/**
 * 同步入口：构建待同步实体、触发上报、在后台推送同步任务。
 */
object SyncManager2 {

    /**
     * Type IDs rejected by isSyncAllowed; together with ignoredCodes these sets are the only state
     * the object holds.
     */
    private val ignoredTypeIds: Set<Long> = setOf(0, 1, 2, 3, 4, 5, 6, 7, 8, 9, 101)
    /**
     * Codes rejected by isSyncAllowed regardless of the type ID, so a match in either set blocks
     * sync.
     */
    private val ignoredCodes: Set<Long> = setOf(100031, 100044, 100060, 100069, 100071)

    /**
     * 判断是否需要进入同步流程，剔除无需同步的专用编码。
     */
    fun isSyncAllowed(typeId: Long, code: Long): Boolean {
        // Both checks must pass. typeId 5 gives false whatever the code, typeId 10 with code
        // 100031 gives false, and typeId 10 with code 200 gives true.
        return !ignoredTypeIds.contains(typeId) && !ignoredCodes.contains(code)
    }

    /**
     * 创建实体对象并交由 [DbSyncService] 处理。
     */
    @MainThread
    private fun queueEntity(
        builderAction: DbInfoEntityHolder.() -> Unit,
    ) {
        // The builder lambda runs completely before scheduleSyncNow, so every field and mark call
        // is applied by the time DbSyncService sees the holder; nothing here checks that entityId
        // or tableName were set.
        val builder = DbInfoEntityHolder().apply(builderAction)
        DbSyncService.scheduleSyncNow(builder)
    }

    /**
     * 推送商品同步任务，附带离线模式标记。
     */
    @MainThread
    fun deleteProduct(productId: Long) {
        queueEntity {
            entityId = productId.toString()
            infoTug = 7
            tableName = "T_PRODUCT"
            markDeleted()
            // The offline-mode flag is read when the lambda runs, so the queued product sync
            // carries the mode as it was at call time.
            isStock = LQKConfiguration.getInstance().isOfflineMode
        }
    }

    /**
     * 推送会员同步任务。
     */
    @MainThread
    fun deleteBPartner(partnerId: Long, notes: String) {
        queueEntity {
            entityId = partnerId.toString()
            tableName = "T_BPARTNER"
            // The caller's notes travel in the holder's type field, as in the other queue methods
            // here.
            type = notes
            infoTug = 4
            markDeleted()
        }
    }

    /**
     * 推送班次同步任务。
     */
    @MainThread
    fun deleteShift(shiftId: Long, notes: String) {
        queueEntity {
            entityId = shiftId.toString()
            tableName = "T_SHIFT"
            infoTug = 3
            type = notes
            markUpdated()
        }
    }

    /**
     * 推送订单主表变更。
     */
    fun queueOrderSync(orderNo: String, infoType: Int, infoTug: Int, notes: String) {
        queueEntity {
            tableName = "T_ORDER"
            // keyName names sOrderNo as the lookup column, so entityId holds the order number
            // string itself rather than a numeric ID converted to text.
            keyName = "sOrderNo"
            entityId = orderNo
            option = infoType
            // The explicit this. is needed because the parameter shadows the holder property;
            // without it the line would try to reassign the read-only parameter.
            this.infoTug = infoTug
            type = notes
            markChanged()
        }
    }

    /**
     * 推送账户相关变更。
     */
    @MainThread
    fun queueAccountSync(id: Long, infoType: Int, notes: String) {
        queueEntity {
            entityId = id.toString()
            tableName = "T_ACCOUNT"
            type = notes
            infoTug = 8
            option = infoType
            markChanged()
        }
    }

    /**
     * 推送 T_STRING 记录变更。
     */
    @MainThread
    fun queueStringSync(entityId: Long, notes: String, syncStrategy: Int) {
        queueEntity {
            this.entityId = entityId.toString()
            tableName = "T_STRING"
            // Unlike the member and product methods, the strategy value comes from the caller
            // instead of being fixed.
            infoTug = syncStrategy
            type = notes
            markInserted()
        }
    }

    @MainThread
    fun upsertString(entityId: Long, notes: String) {
        // Uses a fixed strategy of 2 and delegates to queueStringUpdate, so the holder is marked
        // updated.
        queueStringUpdate(entityId, notes, 2)
    }

    @MainThread
    fun markStringChanged(entityId: Long, notes: String) {
        // Uses a fixed strategy of 2 and delegates to queueStringCheck, which calls markDeleted on
        // the holder.
        queueStringCheck(entityId, notes, 2)
    }

    /**
     * 批量推送字符串记录的更新信息。
     */
    @MainThread
    fun queueStringIds(
        ids: ArrayList<Long>,
        notes: String,
        syncStrategy: Int,
    ) {
        queueEntity {
            // All IDs go into one holder instead of one holder per ID, and isStringIds flags that
            // multi-ID form; entityId is not assigned on this path.
            stringIds(ids)
            tableName = "T_STRING"
            isStringIds()
            infoTug = syncStrategy
            type = notes
            markUpdated()
        }
    }

    @MainThread
    fun queueStringUpdate(
        entityId: Long,
        notes: String,
        syncStrategy: Int,
    ) {
        queueEntity {
            this.entityId = entityId.toString()
            tableName = "T_STRING"
            infoTug = syncStrategy
            type = notes
            markUpdated()
        }
    }

    @MainThread
    fun queueStringCheck(
        entityId: Long,
        notes: String,
        syncStrategy: Int,
    ) {
        queueEntity {
            this.entityId = entityId.toString()
            tableName = "T_STRING"
            infoTug = syncStrategy
            type = notes
            markDeleted()
        }
    }

    @MainThread
    fun queueStringIdsDefault(id: ArrayList<Long>, notes: String) {
        // Same as queueStringIds with a strategy of 2.
        queueStringIds(id, notes, 2)
    }

    /**
     * 在后台调度器上执行单条记录的同步任务。
     */
    fun postSyncEvent(id: Long, operation: Int, isMain: Boolean, cmd: Int, syncNow: Boolean) {
        // scheduleDirect returns at once and the task runs later on an IO thread, so the caller
        // gets no result or error back. The task constructor takes isMain, id, operation, syncNow,
        // cmd in that order, which differs from this method's parameter order.
        io.reactivex.schedulers.Schedulers.io().scheduleDirect(
            PromotionSyncTask(isMain, id, operation, syncNow, cmd)
        )
    }

    /**
     * 同步字符串记录并直接返回服务器响应，供需要等待结果的业务使用。
     */
    @WorkerThread
    fun syncStringRecord(
        entityId: Long,
        operation: Int,
        syncStrategy: Int,
        notes: String,
    ): LqkResponse {
        // shouldSaveData is always false for string records synced through this method.
        return syncRecordAndGetResponse(entityId, operation, "T_STRING", syncStrategy, notes, false)
    }

    /**
     * 在后台调度器上推送多条记录的新增/更新信息。
     */
    fun notifyRecordsChanged(insertIDs: ArrayList<Long>, updateIDs: ArrayList<Long>) {
        // Insert and update IDs both go to a single OrderSyncTask, and this call returns before
        // the task runs.
        io.reactivex.schedulers.Schedulers.io().scheduleDirect(
            OrderSyncTask(insertIDs, updateIDs)
        )
    }

    /**
     * 构建并尝试立即同步单条记录，返回服务器响应。
     */
    @WorkerThread
    fun syncRecordAndGetResponse(
        entityId: Long,
        operation: Int,
        tableName: String,
        syncStrategy: Int,
        notes: String,
        shouldSaveData: Boolean,
    ): LqkResponse {
        val holder = DbInfoEntityHolder().apply {
            this.entityId = entityId.toString()
            this.tableName = tableName
            option = operation
            infoTug = syncStrategy
            type = notes
            // Marks the holder for immediate sync; none of the queue methods above set this flag.
            isImmediately = true
        }
        // Runs on the calling thread and waits for syncEntity, so it belongs off the main thread.
        // The third argument is always true here, and only lqkResponse is taken from the result.
        return DbSyncService.syncEntity(
            DbSyncService.createDbInfoEntity(holder),
            shouldSaveData,
            true,
        ).lqkResponse
    }

    /**
     * 收集商品、商品扩展表及相关单据的同步数据。
     */
    @WorkerThread
    fun findProductDocs(
        productID: String,
        productOption: Int,
        product1Option: Int?,
        product2Option: Int?,
        orderNo: String?,
        orderOperation: Int?,
    ): ArrayList<DbTableInfoEntity> {
        val result = ArrayList<DbTableInfoEntity>()
        val db = IxsaliaConnection.Ixsalia.getIxsaliaDatabaseConnection()
        val shopId = DbUtils.getIxsaliaPreferenceManager().shopId
        // Each call builds a holder for one table and key column and passes the shared result
        // list, so every table queried by this method uses the same list.
        fun appendDoc(tableName: String, keyName: String, entityKey: String, opt: Int): ArrayList<DbTableInfoEntity> {
            val holder = DbInfoEntityHolder().apply {
                this.db = db
                this.tableName = tableName
                nShopID = shopId
                this.keyName = keyName
                entityId = entityKey
                option = opt
            }
            return DbSyncService.collectTableEntities(holder, result)
        }

        try {
            appendDoc("T_PRODUCT", "_id", productID, productOption)
            // The extension tables are only queried when their option is supplied; a null option
            // skips that table.
            if (product1Option != null) {
                appendDoc("T_PRODUCT_EXT1", "_id", productID, product1Option)
            }
            if (product2Option != null) {
                appendDoc("T_PRODUCT_EXT2", "_id", productID, product2Option)
            }
            // The doc table is skipped when StringUtils.isNull rejects the order number or when
            // orderOperation is null. The !! is only reached after that check.
            if (!StringUtils.isNull(orderNo) && orderOperation != null) {
                appendDoc("T_PRODUCTDOC", "sOrderNo", orderNo!!, orderOperation)
            }
        } catch (e: Exception) {
            // An exception stops the remaining queries, and the result list is returned in
            // whatever state it had reached.
            TrackLogger.reportException(e)
            e.printStackTrace()
        }
        return result
    }

    /**
     * 构建结算订单的同步数据。
     */
    @WorkerThread
    fun buildSettlementOrderInfo(orderNo: String, relatedOrderNo: String?): DbInfoEntity {
        val result = ArrayList<DbTableInfoEntity>()
        val db = IxsaliaConnection.Ixsalia.getIxsaliaDatabaseConnection()
        val shopId = DbUtils.getIxsaliaPreferenceManager().shopId
        fun queryDoc(tableName: String, keyName: String, entityKey: String): ArrayList<DbTableInfoEntity> {
            val holder = DbInfoEntityHolder().apply {
                this.db = db
                this.tableName = tableName
                nShopID = shopId
                this.keyName = keyName
                entityId = entityKey
                // findAll is called here instead of setting an option, as the other builders do.
                findAll()
            }
            return DbSyncService.collectTableEntities(holder, result)
        }
        val value = StringBuilder()
        try {
            // Only the main order's product docs are kept. The related order's docs are collected
            // but do not drive the extension lookup below.
            val productDocs = queryDoc("T_PRODUCTDOC", "sOrderNo", orderNo)
            if (!StringUtils.isNull(relatedOrderNo)) {
                queryDoc("T_PRODUCTDOC", "sOrderNo", relatedOrderNo!!)
            }
            queryDoc("T_PRODUCTDOC_HEADER", "sOrderNo", orderNo)
            // Edition two links extension rows to each product doc by nProductDocID, with one
            // query per doc. Other editions look them up by sSpareField6 equal to the order
            // number.
            if (DbUtils.isEditionTwo()) {
                for (doc in productDocs) {
                    queryDoc("T_PRODUCTDOC_EXT1", "nProductDocID", doc.id.toString())
                }
            } else {
                queryDoc("T_PRODUCTDOC_EXT1", "sSpareField6", orderNo)
            }
            val accountDocs = queryDoc("T_ACCOUNTDOC", "sText", orderNo)
            for (doc in accountDocs) {
                // Appends one summary entry per account row. For example, account name Cash with
                // amount 12.5 adds "Cash: 12.5 ;".
                value.append(doc.data.getString("sAccountName") + ": " + doc.data.getString("fAccountAmount") + " ;")
            }
            queryDoc("T_BPARTNER_CHARGEDOC", "sText", orderNo)
        } catch (e: Exception) {
            TrackLogger.reportException(e)
            e.printStackTrace()
        }
        // The entity is built even if a query threw, using whatever rows and summary text exist.
        // The timestamp comes from DbThreadPoolManager.nextTimestamp at build time.
        return DbInfoEntity(DbInfoEntity.buildTableInfoJson(result, false), 1, 1, "结算订单:$orderNo\n$value", DbThreadPoolManager.nextTimestamp())
    }

    /**
     * 构建退货订单的同步数据，既包含原订单也包含退货记录。
     */
    @WorkerThread
    fun buildReturnOrderInfo(
        orderNo: String,
        returnOrderNo: String,
        stock: Boolean,
    ): DbInfoEntity {
        val result = ArrayList<DbTableInfoEntity>()
        val db = IxsaliaConnection.Ixsalia.getIxsaliaDatabaseConnection()
        val shopId = DbUtils.getIxsaliaPreferenceManager().shopId
        fun querySale(tableName: String, keyName: String, entityKey: String, opt: Int): ArrayList<DbTableInfoEntity> {
            val holder = DbInfoEntityHolder().apply {
                this.db = db
                this.tableName = tableName
                nShopID = shopId
                this.keyName = keyName
                entityId = entityKey
                option = opt
            }
            return DbSyncService.collectTableEntities(holder, result)
        }
        val value = StringBuilder()
        try {
            // The original order's rows are collected with option 2 and the return order's rows
            // below with option 1, so both orders end up in one entity.
            val originalDocs = querySale("T_PRODUCTDOC", "sOrderNo", orderNo, 2)
            querySale("T_PRODUCTDOC_HEADER", "sOrderNo", orderNo, 2)
            for (doc in originalDocs) {
                querySale("T_PRODUCTDOC_EXT1", "nProductDocID", doc.id.toString(), 2)
            }
            querySale("T_ACCOUNTDOC", "sText", orderNo, 2)
            querySale("T_BPARTNER_CHARGEDOC", "sText", orderNo, 2)

            val returnDocs = querySale("T_PRODUCTDOC", "sOrderNo", returnOrderNo, 1)
            querySale("T_PRODUCTDOC_HEADER", "sOrderNo", returnOrderNo, 1)
            for (doc in returnDocs) {
                querySale("T_PRODUCTDOC_EXT1", "nProductDocID", doc.id.toString(), 1)
            }
            val accountDocs = querySale("T_ACCOUNTDOC", "sText", returnOrderNo, 1)
            // Only the return order's account rows feed the summary text.
            for (doc in accountDocs) {
                value.append(doc.data.getString("sAccountName") + ": " + doc.data.getString("fAccountAmount") + " ;")
            }
            querySale("T_BPARTNER_CHARGEDOC", "sText", returnOrderNo, 1)
        } catch (e: Exception) {
            TrackLogger.reportException(e)
            e.printStackTrace()
        }
        // stock selects the fourth constructor argument: true gives 2 and false gives 1.
        return DbInfoEntity(DbInfoEntity.buildTableInfoJson(result, false), 1, 1, if (stock) 2 else 1, "退货订单:$returnOrderNo\n$value  ", DbThreadPoolManager.nextTimestamp())
    }

    /**
     * 构建会员撤销充值的同步数据，包含充值单和撤销单信息。
     */
    @WorkerThread
    fun buildMemberCancelInfo(
        orgId: String,
        cancelId: String,
        deposit: Double,
        memberDisplayName: String?,
    ): DbInfoEntity {
        val result = ArrayList<DbTableInfoEntity>()
        val db = IxsaliaConnection.Ixsalia.getIxsaliaDatabaseConnection()
        val shopId = DbUtils.getIxsaliaPreferenceManager().shopId
        fun queryCharge(keyName: String, entityKey: String, opt: Int): ArrayList<DbTableInfoEntity> {
            val holder = DbInfoEntityHolder().apply {
                this.db = db
                tableName = "T_BPARTNER_CHARGEDOC"
                nShopID = shopId
                this.keyName = keyName
                entityId = entityKey
                option = opt
            }
            return DbSyncService.collectTableEntities(holder, result)
        }
        try {
            // The original charge row is collected with option 2 and the cancel row with option 1,
            // both looked up by _id.
            queryCharge("_id", orgId, 2)
            queryCharge("_id", cancelId, 1)
        } catch (e: Exception) {
            TrackLogger.reportException(e)
            e.printStackTrace()
        }
        // A null memberDisplayName is written into the summary as the text null, and deposit uses
        // Kotlin's default Double formatting, so 50 prints as 50.0.
        return DbInfoEntity(DbInfoEntity.buildTableInfoJson(result, false), 1, 1, "会员撤销充值订单:$memberDisplayName $deposit", DbThreadPoolManager.nextTimestamp())
    }

}
