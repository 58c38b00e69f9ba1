/*
 * Room queries for payment_order_log: insert-or-replace, newest-first pages for one shop, and
 * removal of rows older than a cutoff.
 */
package com.ixsalia.db.paymentlog

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query

@Dao
interface PaymentOrderLogDao {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(entity: PaymentOrderLogEntity): Long

    /**
     * id DESC orders rows with equal updateTime, keeping page boundaries stable.
     */
    @Query("SELECT * FROM payment_order_log WHERE shopId = :shopId ORDER BY updateTime DESC, id DESC LIMIT :limit OFFSET :offset")
    fun queryPage(shopId: String, limit: Int, offset: Int): List<PaymentOrderLogEntity>

    @Query("DELETE FROM payment_order_log WHERE updateTime < :expiredBefore")
    fun deleteExpired(expiredBefore: Long): Int
}
