/*
 * For the current attempt only, empties login_log and inserts one row inside a single Room
 * transaction. The table ends up holding just this entry, or stays as it was if anything throws,
 * and errors are reported.
 */
package com.ixsalia.db.loginlog

import com.ixsalia.db.retrylog.DbRetryLogManager
import com.ixsalia.db.util.TrackLogger

internal class LoginLogTransactionTask(
        private val attemptId: String,
        private val entity: LoginLogEntity,
) : Runnable {
    override fun run() {
        if (LoginLog.currentAttemptId.get() != attemptId) return
        try {
            DbRetryLogManager.getDatabase().runInTransaction(Runnable {
                DbRetryLogManager.getDatabase().loginLogDao.apply {
                    deleteAll()
                    insert(entity)
                }
            })
        } catch (e: Exception) {
            TrackLogger.reportException(e)
        }
    }
}
