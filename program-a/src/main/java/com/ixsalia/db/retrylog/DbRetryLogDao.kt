/*
 * Room access to the db_retry_log table: inserts a row, replacing any row with the same key, reads
 * one shop's rows a page at a time, and deletes rows older than a cut-off.
 */
package com.ixsalia.db.retrylog

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query

@Dao
interface DbRetryLogDao {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(entity: DbRetryLogEntity): Long

    /**
     * Newest retries come first, and ties on retryTime fall back to id so the order between pages
     * stays stable.
     */
    @Query(
        "SELECT * FROM db_retry_log WHERE shopId = :shopId ORDER BY retryTime DESC, id DESC LIMIT :limit OFFSET :offset",
    )
    fun queryByShopId(
        shopId: String,
        limit: Int,
        offset: Int,
    ): List<DbRetryLogEntity>

    @Query("DELETE FROM db_retry_log WHERE retryTime < :expiredBefore")
    fun deleteExpired(expiredBefore: Long): Int
}
