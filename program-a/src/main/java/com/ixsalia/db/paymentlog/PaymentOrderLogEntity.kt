/*
 * Room row for one payment order log; the unique index keeps one row per shop and order number,
 * and the other indices serve the shop page query and requestId lookups.
 */
package com.ixsalia.db.paymentlog

import androidx.room.Entity
import androidx.room.Index
import androidx.room.PrimaryKey
import java.io.Serializable

@Entity(
    tableName = "payment_order_log",
    indices = [
        Index(value = ["shopId", "orderNo"], unique = true),
        Index(value = ["shopId", "updateTime"]),
        Index(value = ["requestId"])
    ]
)
data class PaymentOrderLogEntity(
    @PrimaryKey(autoGenerate = true)
    val id: Long = 0L,
    val shopId: String,
    val orderNo: String,
    val requestId: String,
    val status: Int,
    val reason: String,
    val logText: String,
    val createTime: Long,
    val updateTime: Long
) : Serializable {
    /**
     * Status codes stored in status.
     */
    companion object {
        const val STATUS_SUCCESS = 1
        const val STATUS_FAILED = 2
    }
}
