/*
 * Wraps one login attempt id from LoginLog.startAttempt and forwards stage and event logging for
 * that id to LoginLog. It keeps start times per timer key in a concurrent map, so that endTimer
 * can attach a measured duration to the event it logs. LoginLog tracks only the most recently
 * started attempt, so once another attempt starts, this object stops starting timers and LoginLog
 * drops its events.
 */
package com.ixsalia.db.loginlog

import android.os.SystemClock
import java.util.concurrent.ConcurrentHashMap

class LoginAttempt private constructor(private val attemptId: String) {

    /**
     * Maps a timer key to the SystemClock.elapsedRealtime reading taken when it started; endTimer
     * removes an entry, and logSuccess or finishWithResult clear them all.
     */
    private val timers = ConcurrentHashMap<String, Long>()

    /** The id under which this attempt's events are logged. */
    val sessionId: String
        get() = attemptId

    val currentStage: String
        get() = LoginLog.getCurrentStage(attemptId)

    val isActive: Boolean
        get() = LoginLog.isCurrentAttempt(attemptId)

    val elapsedMillis: Long
        get() = LoginLog.getElapsedMillis(attemptId)

    fun hasTimer(key: String): Boolean = timers.containsKey(key)

    fun logSuccess(content: String) {
        // Clearing first means a later endTimer for an open key logs a null duration instead of
        // one measured across the result.
        timers.clear()
        LoginLog.logLoginSuccess(attemptId, content)
    }

    fun finishWithResult(stage: String, content: String) {
        timers.clear()
        LoginLog.logResult(attemptId, stage, content)
    }

    fun log(
        stage: String,
        eventType: String,
        eventCode: Int,
        eventContent: String
    ) {
        LoginLog.logEvent(attemptId, stage, eventType, eventCode, eventContent)
    }

    fun startStage(
        stage: String,
        eventType: String,
        eventCode: Int,
        eventContent: String
    ) {
        // Using the stage name as the timer key lets endStage with the same stage close this
        // timer.
        logStep(stage, stage, eventType, eventCode, eventContent)
    }

    fun logStep(
        timerKey: String,
        stage: String,
        eventType: String,
        eventCode: Int,
        eventContent: String
    ) {
        // An inactive attempt records no start time, so a matching endTimer would find no entry.
        if (!isActive) return
        timers[timerKey] = SystemClock.elapsedRealtime()
        log(stage, eventType, eventCode, eventContent)
    }

    fun endStage(
        stage: String,
        eventType: String,
        eventCode: Int,
        eventContent: String
    ) {
        endTimer(stage, stage, eventType, eventCode, eventContent)
    }

    fun endTimer(
        timerKey: String,
        stage: String,
        eventType: String,
        eventCode: Int,
        eventContent: String
    ) {
        // An unknown or already closed key gives a null duration; for example, a timer started at
        // 1000 and closed at 1250 gives 250.
        val durationMillis = timers.remove(timerKey)?.let {
            (SystemClock.elapsedRealtime() - it).coerceAtLeast(0L)
        }
        LoginLog.logEvent(attemptId, stage, eventType, eventCode, eventContent, durationMillis)
    }

    companion object {
        @JvmStatic
        fun start(content: String): LoginAttempt {
            return LoginAttempt(LoginLog.startAttempt(content))
        }
    }
}
