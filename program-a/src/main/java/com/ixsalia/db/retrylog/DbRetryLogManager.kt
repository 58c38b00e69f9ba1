/*
 * Singleton entry point for the retry log. It opens the database lazily, once per process, and
 * each save or query first purges rows older than 30 days before it writes or reads through the
 * DAO. Rows carry the shop id from preferences, so queries return only the current shop's logs.
 * Each failure goes to TrackLogger and is swallowed, so a failed save does nothing and a failed
 * query returns an empty list.
 */
package com.ixsalia.db.retrylog

import androidx.room.Room
import com.ixsalia.db.DbApplication
import com.ixsalia.db.DbUtils
import com.ixsalia.db.entity.DbInfoEntity
import com.ixsalia.db.util.TrackLogger

/**
 * 数据库重试日志
 */
object DbRetryLogManager {

    /**
     * Volatile so that a database one thread publishes in getDatabase is seen by other threads
     * without taking the lock.
     */
    @Volatile
    private var database: DbRetryLogDatabase? = null

    /**
     * 记录重试日志
     *
     * @param messageEntity 消息信息
     * @param retryTime 重试时间
     * @param status 重试结果
     * @param failureReason 失败原因
     */
    @JvmStatic
    fun saveRetryLog(
        messageEntity: DbInfoEntity,
        retryTime: Long,
        status: Int,
        failureReason: String
    ) {
        try {
            val dao = getDatabase().retryLogDao
            // 30 × 24 × 60 × 60 × 1000 = 2,592,000,000 ms, which is more than Int.MAX_VALUE, so
            // the 30L keeps the product in Long.
            dao.deleteExpired(System.currentTimeMillis() - 30L * 24 * 60 * 60 * 1000)
            dao.insert(
                DbRetryLogEntity(
                    shopId = DbUtils.getIxsaliaPreferenceManager().shopId,
                    messageId = messageEntity.time,
                    createTime = messageEntity.execTime,
                    type = messageEntity.type.toString(),
                    subtypeOperateType = messageEntity.subtypeOperateType.toString(),
                    uploadSuccessCallbackEventsType = "0",
                    notes = messageEntity.notes,
                    retryTime = retryTime,
                    status = status,
                    failureReason = failureReason
                )
            )
        } catch (exception: Exception) {
            TrackLogger.reportException(exception)
        }
    }

    /**
     * 查询重试日志
     *
     * @return 重试日志
     */
    @JvmStatic
    fun queryRetryLogs(offset: Int, limit: Int): List<DbRetryLogEntity> {
        return try {
            getDatabase().retryLogDao.let { dao ->
                dao.deleteExpired(System.currentTimeMillis() - 30L * 24 * 60 * 60 * 1000)
                // Paging is passed straight through: offset 20 with limit 20 returns the third
                // page of 20.
                dao.queryByShopId(
                    shopId = DbUtils.getIxsaliaPreferenceManager().shopId,
                    limit = limit,
                    offset = offset
                )
            }
        } catch (exception: Exception) {
            TrackLogger.reportException(exception)
            emptyList()
        }
    }

    /**
     * Double-checked locking: the unlocked read serves the usual case, and the second read inside
     * the lock stops two threads from both building a database.
     */
    fun getDatabase(): DbRetryLogDatabase =
        database
            ?: synchronized(this) {
                database ?: Room.databaseBuilder(
                    DbApplication.getApplication(),
                    DbRetryLogDatabase::class.java,
                    "db_retry_log.db",
                ).addMigrations(DbRetryLogDatabase.getMigration()).build().also { database = it }
            }

}
