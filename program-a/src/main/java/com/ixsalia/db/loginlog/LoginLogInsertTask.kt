/*
 * Inserts one login-log row only while its attempt is still LoginLog's current one, and reports
 * any exception. Unlike the release task, it leaves currentAttemptId set.
 */
package com.ixsalia.db.loginlog

import com.ixsalia.db.retrylog.DbRetryLogManager
import com.ixsalia.db.util.TrackLogger

internal class LoginLogInsertTask(
        private val attemptId: String,
        private val entity: LoginLogEntity,
) : Runnable {
    override fun run() {
        if (LoginLog.currentAttemptId.get() != attemptId) return
        try {
            DbRetryLogManager.getDatabase().loginLogDao.insert(entity)
        } catch (e: Exception) {
            TrackLogger.reportException(e)
        }
    }
}
