/*
 * Room row for db_retry_log, written once per retry of a message: the shop, the message's id and
 * creation time, its type codes and notes, plus when the retry ran and how it ended. The shopId
 * and retryTime indexes back the DAO's shop filter, its sort and its expiry delete.
 */
package com.ixsalia.db.retrylog

import androidx.room.Entity
import androidx.room.Index
import androidx.room.PrimaryKey
import java.io.Serializable

@Entity(
    tableName = "db_retry_log",
    indices = [Index("shopId"), Index("messageId"), Index("retryTime")],
)
data class DbRetryLogEntity (
    @PrimaryKey(autoGenerate = true) val id: Long = 0,
    val shopId: String,
    val messageId: Long,
    val createTime: Long,
    val type: String,
    val subtypeOperateType: String,
    val uploadSuccessCallbackEventsType: String,
    val notes: String,
    val retryTime: Long,
    val status: Int,
    val failureReason: String,
): Serializable {
    companion object {
        /**
         * Values stored in status; no other codes are defined here.
         */
        const val STATUS_SUCCESS = 1
        const val STATUS_FAILED = 2
    }
}
