/*
 * Keeps a per-shop log of payment orders and builds network diagnosis text to add to a log. Writes
 * are checked on the caller's thread and handed to one background thread as PaymentOrderLogTask
 * instances, so they run one at a time in submission order. Page reads run on the caller's thread
 * and purge old rows before each query. The diagnosis report appends one timestamped line per
 * diagnose item.
 */
package com.ixsalia.db.paymentlog

import android.content.Context
import com.ixsalia.db.DbApplication
import com.ixsalia.db.DbUtils
import com.ixsalia.db.R
import com.ixsalia.db.retrylog.DbRetryLogManager
import com.ixsalia.db.util.TrackLogger
import com.ixsalia.network.diagnose.DiagnoseItem
import com.ixsalia.network.diagnose.DiagnoseResult
import com.ixsalia.network.diagnose.NetworkDiagnoser
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.concurrent.Executors

object PaymentOrderLogger {
    /**
     * SimpleDateFormat is not thread-safe, so each thread that formats a line gets its own
     * instance; times use the default locale with milliseconds, e.g. 09:05:03.042.
     */
    private val formatter = object : ThreadLocal<SimpleDateFormat>() {
        override fun initialValue(): SimpleDateFormat {
            return SimpleDateFormat("HH:mm:ss.SSS", Locale.getDefault())
        }
    }

    /**
     * One worker thread means queued log tasks never overlap and run in the order they were
     * submitted.
     */
    private val executor = Executors.newSingleThreadExecutor()

    @JvmStatic
    fun queryOrderLogs(limit: Int, offset: Int): List<PaymentOrderLogEntity> {
        // A non-positive page size never reaches the database.
        if (limit <= 0) {
            return emptyList()
        }
        return try {
            // The purge cutoff is now minus 2,592,000,000 ms. The 30L literal keeps the product in
            // Long, because that value exceeds Int.MAX_VALUE. The purge runs on every page
            // request, before the page is read.
            val dao = DbRetryLogManager.getDatabase().paymentOrderLogDao
            // 删除30天前的记录
            dao.deleteExpired(System.currentTimeMillis() - 30L * 24 * 60 * 60 * 1000)
            // Negative offsets are clamped to 0. Rows are matched on the stored shop id string, and
            // a missing stored id becomes "".
            dao.queryPage(DbUtils.getIxsaliaPreferenceManager().shopId ?: "", limit, offset.coerceAtLeast(0))
        } catch (e: Exception) {
            // A failure in either the purge or the query is reported and returns an empty list,
            // which callers cannot tell apart from a shop with no rows.
            TrackLogger.reportException(e)
            emptyList()
        }
    }

    @JvmStatic
    fun saveOrderLog(
        orderNo: String,
        requestNo: String?,
        status: Int,
        errMsg: String?,
        paymentLog: String,
        startTimeMillis: Long,
        saveForce: Boolean = false
    ) {
        // A blank orderNo or log text drops the entry silently.
        if (orderNo.isBlank() || paymentLog.isBlank()) {
            return
        }
        // The shopId and the update time are read on the calling thread at submission, not
        // when the task later runs.
        executor.execute(PaymentOrderLogTask(
            source = paymentLog,
            fullFormat = saveForce,
            shopId = DbUtils.getIxsaliaPreferenceManager().shopId ?: "",
            orderNo = orderNo,
            requestId = requestNo,
            status = status,
            reason = errMsg,
            createTime = startTimeMillis,
            updateTime = System.currentTimeMillis()
        ))
    }

    // 在日志后追加网络诊断结果
    internal fun getDiagnoseReport(logText: String, mustSuccess: Boolean): String {
        val context = DbApplication.getApplication()
        val builder = StringBuilder(logText)
        val tag = context.getString(R.string.db_payment_order_log_timeout_network_diagnose_tag)
        appendEntry(builder, tag, context.getString(R.string.db_payment_order_log_timeout_network_diagnose_start))
        try {
            val diagnoser = NetworkDiagnoser(context)
            // Items run one after another on the calling thread. An exception stops the remaining
            // items and adds a single exception line in their place.
            for (item in NetworkDiagnoser.listItems()) {
                appendEntry(builder, tag, describe(context, item, diagnoser.runItem(item)))
            }
        } catch (e: Exception) {
            appendEntry(
                builder,
                tag,
                context.getString(
                    R.string.db_payment_order_log_timeout_network_diagnose_exception,
                    messageOf(e)
                )
            )
        }
        return builder.toString()
    }

    private fun appendEntry(builder: StringBuilder, tag: String, message: String) {
        // The newline goes only between entries, so an empty starting text does not lead with a
        // line break.
        if (builder.isNotEmpty()) {
            builder.append('\n')
        }
        builder.append(formatLine(tag, message))
    }

    // 去掉诊断详情前面的标签文字
    private fun trimDetail(context: Context, detail: CharSequence?): String {
        if (detail == null) {
            return ""
        }
        var text = detail.toString().trim()
        val detailLabel = context.getString(com.ixsalia.util.R.string.network_diagnose_detail_label)
        if (text.startsWith(detailLabel)) {
            text = text.substring(detailLabel.length).trim()
        }
        return text
    }

    private fun formatLine(tag: String, message: String): String {
        // Produces e.g. "[14:02:07.318] tag：message" with a full-width colon.
        return "[${formatter.get()?.format(Date())}] $tag：$message"
    }

    private fun messageOf(e: Throwable?): String {
        // A null exception, a null message and a blank message all become "unknown".
        return e?.message?.takeIf { !it.isBlank() } ?: "unknown"
    }

    private fun describe(context: Context, item: DiagnoseItem, result: DiagnoseResult): String {
        val title = context.getString(item.titleResId)
        val state = result.state.label(context)
        val detail = trimDetail(context, result.detail)
        // The trimmed detail is added after a full-width comma only when it is not blank.
        return if (detail.isBlank()) "$title：$state" else "$title：$state，$detail"
    }
}
