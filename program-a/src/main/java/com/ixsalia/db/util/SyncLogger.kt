package com.ixsalia.db.util

import com.ixsalia.util.log.AppLogger

/**
 * Log lines of the login and sync steps, written to the app log under the tag "Sync".
 */
object SyncLogger {
    private const val TAG = "Sync"

    fun record(step: String, message: String) {
        AppLogger.info(TAG, "[$step] $message")
    }
}
