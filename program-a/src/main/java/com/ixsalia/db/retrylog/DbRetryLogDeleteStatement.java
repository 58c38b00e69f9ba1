/*
 * Supplies the reusable SQL that DbRetryLogDao2.deleteExpired binds to remove retry-log rows whose
 * retryTime is below the given time.
 */
package com.ixsalia.db.retrylog;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

class DbRetryLogDeleteStatement extends SharedSQLiteStatement {
    final DbRetryLogDao2 dao;

    DbRetryLogDeleteStatement(DbRetryLogDao2 dao2, RoomDatabase roomDatabase) {
        super(roomDatabase);
        this.dao = dao2;
    }

    @Override
    public String createQuery() {
        return "DELETE FROM db_retry_log WHERE retryTime < ?";
    }
}
