/*
 * Inserts one login-log row only while its attempt is LoginLog's current one, and reports any
 * failure. It then clears currentAttemptId with compareAndSet, so a newer attempt set in the
 * meantime is kept.
 */
package com.ixsalia.db.loginlog

import com.ixsalia.db.retrylog.DbRetryLogManager
import com.ixsalia.db.util.TrackLogger

internal class LoginLogInsertAndReleaseTask(
        private val attemptId: String,
        private val entity: LoginLogEntity,
) : Runnable {
    override fun run() {
        if (LoginLog.currentAttemptId.get() != attemptId) return
        try {
            DbRetryLogManager.getDatabase().loginLogDao.insert(entity)
        } catch (e: Exception) {
            TrackLogger.reportException(e)
        } finally {
            LoginLog.currentAttemptId.compareAndSet(attemptId, null)
        }
    }
}
