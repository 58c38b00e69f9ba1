/*
 * Holds one global current attempt, made of its id, last stage, sequence counter and start time,
 * and turns each accepted event into a LoginLogEntity with sanitized content. Writes go to a
 * single-thread executor, so they run off the caller's thread in the order they were submitted.
 * startAttempt replaces the current attempt and resets its counters, and isCurrentAttempt then
 * makes every call that names an older id do nothing. loadRetryLogs reads the stored entries back
 * as a Flowable.
 */
package com.ixsalia.db.loginlog

import android.os.SystemClock
import com.ixsalia.db.retrylog.DbRetryLogManager
import java.util.UUID
import java.util.concurrent.Executors
import java.util.concurrent.atomic.AtomicInteger
import java.util.concurrent.atomic.AtomicLong
import java.util.concurrent.atomic.AtomicReference

object LoginLog {
    /**
     * One worker thread runs the insert tasks one at a time, in submission order.
     */
    private val executor = Executors.newSingleThreadExecutor()
    internal val currentAttemptId = AtomicReference<String?>(null)
    private val currentStage = AtomicReference("")
    private val sequence = AtomicInteger(0)
    private val attemptStartMillis = AtomicLong(0L)

    private fun createEntry(
        attemptId: String,
        stage: String,
        eventType: String,
        eventCode: Int,
        eventContent: String,
        durationMillis: Long?
    ): LoginLogEntity {
        // Sequence is reset by startAttempt, so the entries of one attempt number 0, 1, 2 and so
        // on, and elapsedMs is measured from that attempt's start.
        return LoginLogEntity(
            id = 0L,
            attemptId = attemptId,
            sequence = sequence.getAndIncrement(),
            eventTime = System.currentTimeMillis(),
            elapsedMs = (SystemClock.elapsedRealtime() - attemptStartMillis.get()).coerceAtLeast(0L),
            durationMs = durationMillis,
            stage = stage,
            eventType = eventType,
            content = sanitize(eventContent),
            status = eventCode
        )
    }

    private fun logInternal(
        attemptId: String,
        stage: String,
        eventType: String,
        eventCode: Int,
        eventContent: String
    ) {
        // Unlike logEvent, blank content is not rejected here; sanitize stores it as "--".
        if (!isCurrentAttempt(attemptId)) return
        currentStage.set(stage)
        val entry = createEntry(attemptId, stage, eventType, eventCode, eventContent, null)
        executor.execute(LoginLogInsertAndReleaseTask(attemptId, entry))
    }

    @JvmStatic
    fun startAttempt(eventContent: String): String {
        val attemptId = UUID.randomUUID().toString()
        // Once this id is set, events for the previous attempt fail isCurrentAttempt and are
        // dropped.
        currentAttemptId.set(attemptId)
        currentStage.set("LOGIN_START")
        sequence.set(0)
        attemptStartMillis.set(SystemClock.elapsedRealtime())
        val entry = createEntry(
            attemptId,
            "LOGIN_START",
            "START",
            0,
            eventContent,
            null
        )
        executor.execute(LoginLogTransactionTask(attemptId, entry))
        return attemptId
    }

    @JvmStatic
    @JvmOverloads
    fun logEvent(
        attemptId: String?,
        stage: String,
        eventType: String,
        eventCode: Int,
        eventContent: String,
        durationMillis: Long? = null
    ) {
        val currentAttemptId = attemptId ?: return
        // Events with blank content or a stale id are dropped silently and do not change the
        // current stage.
        if (currentAttemptId.isBlank() || eventContent.isBlank() || !isCurrentAttempt(currentAttemptId)) return
        currentStage.set(stage)
        val entry = createEntry(
            currentAttemptId,
            stage,
            eventType,
            eventCode,
            eventContent,
            durationMillis
        )
        executor.execute(LoginLogInsertTask(currentAttemptId, entry))
    }

    @JvmStatic
    fun logLoginSuccess(attemptId: String?, eventContent: String) {
        attemptId?.let {
            logInternal(
                it,
                "LOGIN_SUCCESS",
                "RESULT",
                1,
                eventContent
            )
        }
    }

    @JvmStatic
    fun logResult(attemptId: String?, stage: String, eventContent: String) {
        attemptId?.let {
            logInternal(it, stage, "RESULT", 3, eventContent)
        }
    }

    @JvmStatic
    fun loadRetryLogs(): io.reactivex.Flowable<List<LoginLogEntity>> {
        // onErrorReturn turns a stream error into a single empty list, after which the stream
        // completes.
        return DbRetryLogManager.getDatabase()
            .loginLogDao
            .observeAll()
            .onErrorReturn { emptyList<LoginLogEntity>() }
    }

    @JvmStatic
    fun getCurrentStage(attemptId: String?): String {
        return if (isCurrentAttempt(attemptId)) currentStage.get() else ""
    }

    @JvmStatic
    fun getElapsedMillis(attemptId: String?): Long {
        if (!isCurrentAttempt(attemptId)) return 0L
        return (SystemClock.elapsedRealtime() - attemptStartMillis.get()).coerceAtLeast(0L)
    }

    @JvmStatic
    fun isCurrentAttempt(attemptId: String?): Boolean {
        // A null or blank id is never current, even while no attempt has started.
        return !attemptId.isNullOrBlank() && currentAttemptId.get() == attemptId
    }

    @JvmStatic
    fun maskValue(value: String?): String {
        val normalized = value.orEmpty().trim()
        if (normalized.isEmpty()) return "--"
        // Short values keep only their ends: "abc" becomes "a**c", and "a" becomes "a**a".
        if (normalized.length <= 4) {
            return "${normalized.first()}**${normalized.last()}"
        }
        return when {
            // Eleven characters keep the first 3 and the last 4, so "12345678901" becomes
            // "123****8901".
            normalized.length == 11 -> normalized.substring(0, 3) + "****" + normalized.substring(7)
            else -> {
                // Here the length is at least 5, so both bounds stay at 2: "abcdef" becomes
                // "ab****ef".
                val prefix = 2.coerceAtMost(normalized.length)
                val suffix = 2.coerceAtMost(normalized.length - prefix)
                normalized.substring(0, prefix) + "****" + normalized.substring(normalized.length - suffix)
            }
        }
    }

    // Collapses whitespace and masks bearer tokens, credential values and phone numbers.
    @JvmStatic
    fun sanitize(value: String?): String {
        if (value.isNullOrBlank()) return "--"
        var sanitized = value
        // Whitespace is collapsed before the masking patterns run, so they only ever see single
        // spaces.
        sanitized = sanitized.replace(Regex("[\\r\\n\\t]+"), " ")
        sanitized = sanitized.replace(Regex("\\s{2,}"), " ")
        sanitized = sanitized.trim()
        sanitized = sanitized.replace(Regex("(?i)\\bBearer\\s+[A-Za-z0-9._~+/=-]+"), "Bearer ***")
        // Keeps the key and its separator and replaces the value, which is either quoted or runs
        // up to a comma, semicolon, whitespace or brace: "password=abc;x" becomes
        // "password=***;x".
        sanitized = sanitized.replace(
            Regex("(?i)([\"']?(?:password|passwd|pwd|token|access_token|refresh_token|authorization|secret|session_key)[\"']?\\s*[:=]\\s*)([\"'][^\"']*[\"']|[^,;\\s}]+)")
        ) { match -> match.groupValues[1] + "***" }
        // Only a run of exactly 11 digits starting with 1 is masked, since the lookarounds reject
        // neighbouring digits: "10012345678" becomes "100****5678".
        sanitized = sanitized.replace(Regex("(?<!\\d)(1\\d{2})\\d{4}(\\d{4})(?!\\d)"), "$1****$2")
        return sanitized.ifBlank { "--" }
    }
}
