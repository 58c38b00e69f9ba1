/*
 * Keeps an in-memory, timestamped trace of one payment at a time and can persist it as an order
 * log. startPaymentLog opens a session and must come first: append and setRequestId are ignored
 * until then, and again after clear. Every change is pushed to an optional listener that is held
 * weakly, so registering it does not keep it alive. The object lock guards the lines and the
 * session fields. Notifications go out after the lock is released, and the listener receives the
 * order number and the text from two separate locked reads.
 */
package com.ixsalia.log

import com.ixsalia.basic.RootApplication
import com.ixsalia.db.paymentlog.PaymentOrderLogger
import com.ixsalia.infrastructure.R
import java.lang.ref.WeakReference
import java.util.ArrayList
import java.util.Date

object PaymentProcessLog {
    interface ChangeListener {
        fun onLogChanged(orderNo: String?, log: String)
    }

    private val lines = ArrayList<String>()
    private var orderNo: String? = null
    private var requestId: String? = null
    private var listenerRef: WeakReference<ChangeListener>? = null
    private var logEnabled: Boolean = false
    private var startTimeMillis: Long = 0L
    private val lock = Any()
    private val formatter = ThreadLocalTimeFormat()

    fun startPaymentLog(orderNo: String?, stage: String) {
        synchronized(lock) {
            lines.clear()
            logEnabled = true
            startTimeMillis = System.currentTimeMillis()
            this.orderNo = orderNo
            requestId = null
            // Starting again discards the previous session's lines. The new log begins with the
            // start line, followed by the order line only when orderNo is not blank.
            lines.add(formatLine(LogUtils.getString2(R.string.pay_log_internal_tag_start), stage))
            if (!orderNo.isNullOrBlank()) {
                lines.add(formatLine(LogUtils.getString2(R.string.pay_log_internal_tag_order_no), orderNo))
            }
        }
        notifyChanged()
    }

    fun getOrderNo(): String? {
        return synchronized(lock) { orderNo }
    }

    fun getRequestId(): String? {
        return synchronized(lock) { requestId }
    }

    fun setListener(listener: ChangeListener?) {
        listenerRef = listener?.let { WeakReference(it) }
        notifyChanged()
    }

    fun append(tag: String, message: String?) {
        synchronized(lock) {
            if (!logEnabled) return
            lines.add(formatLine(tag, message ?: ""))
        }
        notifyChanged()
    }

    fun clear() {
        synchronized(lock) {
            logEnabled = false
            lines.clear()
            orderNo = null
            requestId = null
            startTimeMillis = 0L
        }
        notifyChanged()
    }

    fun setRequestId(value: String?) {
        synchronized(lock) {
            if (!logEnabled) return
            // Repeating the current ID adds no line and sends no notification. Setting it to null
            // or blank changes the field but adds no line.
            if (requestId == value) return
            requestId = value
            if (!value.isNullOrBlank()) {
                lines.add(formatLine(LogUtils.getString2(R.string.pay_log_internal_tag_request_no), value))
            }
        }
        notifyChanged()
    }

    fun snapshot(): String {
        synchronized(lock) {
            return lines.joinToString(separator = "\n")
        }
    }

    fun saveLog(success: Boolean, remark: String?, saveForce: Boolean) {
        val enable = RootApplication.getIxsaliaPreferenceManager().isPaymentLogEnabled
        if (!enable) return
        val orderNoValue: String?
        val requestIdValue: String?
        val logValue: String
        val startTime: Long
        // Values are copied under the lock, and the database call runs after the lock is released.
        // The session stays open, so saving does not clear the lines.
        synchronized(lock) {
            if (!logEnabled) return
            orderNoValue = orderNo
            requestIdValue = requestId
            logValue = lines.joinToString(separator = "\n")
            startTime = if (startTimeMillis > 0) startTimeMillis else System.currentTimeMillis()
        }
        if (orderNoValue.isNullOrBlank() || logValue.isNotBlank().not()) return
        PaymentOrderLogger.saveOrderLog(
            orderNo = orderNoValue,
            requestNo = requestIdValue,
            // 1 = success, 2 = failure
            status = if (success) 1 else 2,
            errMsg = remark,
            paymentLog = logValue,
            startTimeMillis = startTime,
            saveForce = saveForce
        )
    }

    private fun formatLine(tag: String, message: String): String {
        val time = formatter.get()?.format(Date())
        // Produces lines such as "[09:15:02.347] tag：message", with a full-width colon between tag
        // and message.
        return "[${time}] ${tag}：${message}"
    }

    private fun notifyChanged() {
        val listener = listenerRef?.get() ?: return
        listener.onLogChanged(getOrderNo(), snapshot())
    }
}
