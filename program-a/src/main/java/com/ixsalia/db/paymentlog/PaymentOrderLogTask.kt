/*
 * Runnable that builds a diagnose report for the source and stores it as a payment order log row,
 * first deleting rows older than 30 days. Exceptions go to TrackLogger instead of leaving run.
 */
package com.ixsalia.db.paymentlog

import com.ixsalia.db.retrylog.DbRetryLogManager
import com.ixsalia.db.util.TrackLogger

internal class PaymentOrderLogTask(
    private val source: String,
    private val fullFormat: Boolean,
    private val shopId: String,
    private val orderNo: String,
    private val requestId: String?,
    private val status: Int,
    private val reason: String?,
    private val createTime: Long,
    private val updateTime: Long
) : Runnable {
    override fun run() {
        try {
            val content = PaymentOrderLogger.getDiagnoseReport(source, fullFormat)
            val dao = DbRetryLogManager.getDatabase().paymentOrderLogDao
            // 30L keeps the product Long: 2,592,000,000 ms would overflow Int. The cutoff is
            // compared against updateTime, not createTime.
            dao.deleteExpired(System.currentTimeMillis() - 30L * 24 * 60 * 60 * 1000)
            // A second log for the same shop and order replaces the earlier row through the unique
            // index.
            dao.insert(
                PaymentOrderLogEntity(
                    shopId = shopId,
                    orderNo = orderNo,
                    requestId = requestId.orEmpty(),
                    status = status,
                    reason = reason.orEmpty(),
                    logText = content,
                    createTime = createTime,
                    updateTime = updateTime
                )
            )
        } catch (e: Exception) {
            TrackLogger.reportException(e)
        }
    }
}
