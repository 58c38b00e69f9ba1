/*
 * Declares the Room database at schema version 2 that holds the retry-log, payment-order-log and
 * login-log tables, with one DAO per table. The companion holds the single migration from version
 * 1 to 2, which only creates the login_log table and its two indexes. DbRetryLogManager hands this
 * migration to the builder, so an existing version 1 file is upgraded in place rather than failing
 * to open.
 */
package com.ixsalia.db.retrylog

import androidx.room.Database
import androidx.room.RoomDatabase
import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase
import com.ixsalia.db.loginlog.LoginLogDao
import com.ixsalia.db.loginlog.LoginLogEntity
import com.ixsalia.db.paymentlog.PaymentOrderLogDao
import com.ixsalia.db.paymentlog.PaymentOrderLogEntity

@Database(
    entities = [DbRetryLogEntity::class, PaymentOrderLogEntity::class, LoginLogEntity::class],
    version = 2,
    exportSchema = false
)
abstract class DbRetryLogDatabase : RoomDatabase() {

    abstract val retryLogDao: DbRetryLogDao
    abstract val paymentOrderLogDao: PaymentOrderLogDao
    abstract val loginLogDao: LoginLogDao
    companion object {
        private val migration1To2: Migration = object : Migration(1, 2) {
            override fun migrate(database: SupportSQLiteDatabase) {
                // Column names, types and nullability must match what Room expects for
                // LoginLogEntity, or its schema check fails when the database opens; durationMs is
                // the only nullable column.
                database.execSQL(
                    """
                    CREATE TABLE IF NOT EXISTS `login_log` (
                        `id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL,
                        `attemptId` TEXT NOT NULL,
                        `sequence` INTEGER NOT NULL,
                        `eventTime` INTEGER NOT NULL,
                        `elapsedMs` INTEGER NOT NULL,
                        `durationMs` INTEGER,
                        `stage` TEXT NOT NULL,
                        `eventType` TEXT NOT NULL,
                        `status` INTEGER NOT NULL,
                        `content` TEXT NOT NULL
                    )
                    """.trimIndent()
                )
                // Allows each (attemptId, sequence) pair at most once in login_log.
                database.execSQL(
                    "CREATE UNIQUE INDEX IF NOT EXISTS `index_login_log_attemptId_sequence` " +
                        "ON `login_log` (`attemptId`, `sequence`)"
                )
                database.execSQL(
                    "CREATE INDEX IF NOT EXISTS `index_login_log_eventTime` " +
                        "ON `login_log` (`eventTime`)"
                )
            }
        }

        fun getMigration(): Migration {
            return migration1To2;
        }
    }

}
