/*
 * Mirrors CacheDatabase for warning.db: one lazily built, process-wide instance in a volatile
 * field, created once under a class lock. It allows main-thread queries, uses TRUNCATE journaling
 * and recreates its tables on a version change that has no migration. Only a database built here
 * gets the attach callback, so one handed to setInstance from elsewhere may not reach ixsalia.*.
 */
package com.ixsalia.product.models.room

import android.content.Context
import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import androidx.sqlite.db.SupportSQLiteDatabase
import com.ixsalia.basic.RootApplication
import com.ixsalia.message.util.PathHelper
import com.ixsalia.product.models.room.dao.WarningProductDao
import com.ixsalia.product.models.room.entity.WarningProduct

@Database(
    entities = [WarningProduct::class],
    version = 2,
    exportSchema = true
)
/**
 * Room database for warning.db, holding stock warnings. Each connection attaches the main
 * "ixsalia" database so t_stock_warn can be filled from and joined with ixsalia.t_product.
 */
abstract class WarningDatabase : RoomDatabase() {

    abstract fun getWarningProductDao(): WarningProductDao

    companion object {

        /**
         * Volatile makes the write done inside the lock visible to the lock-free first check.
         */
        @Volatile
        private var instance: WarningDatabase? = null

        @JvmStatic
        fun setInstance(database: WarningDatabase?) {
            instance = database
        }
        @JvmStatic
        fun getInstance(): WarningDatabase? {
            return instance
        }
        /**
         * Runs ATTACH DATABASE on the private path for "ixsalia" plus ".db", aliased "ixsalia".
         * CacheDatabase runs the same statement, so both databases reach the same main file.
         */
        fun attachIxsaliaDatabase(db: SupportSQLiteDatabase) {
            // 附加主库“ixsalia”，支持跨库跨表查询
            db.execSQL(
                "ATTACH DATABASE '"
                        + PathHelper.buildPrivatePath(
                    RootApplication.getApplication(),
                    "ixsalia"
                )
                        + ".db' AS \"ixsalia\";"
            )
        }

        // 数据库实例
        fun getDatabase(context: Context): WarningDatabase? {
            // The outer check avoids the lock after the first build; the inner check stops a
            // second thread that waited on the lock from replacing the instance.
            if (getInstance() == null) {
                synchronized(WarningDatabase::class.java) {
                    if (getInstance() == null) {
                        setInstance(
                            Room.databaseBuilder(
                                context.applicationContext,
                                WarningDatabase::class.java,
                                "warning.db"
                            )
                                .fallbackToDestructiveMigration()
                                .allowMainThreadQueries()
                                .setJournalMode(JournalMode.TRUNCATE)
                                .addCallback(object : Callback() {
                                    // An ATTACH lasts only for one connection, so it runs on every
                                    // open. Without it, the ixsalia.* queries in WarningProductDao
                                    // fail.
                                    override fun onOpen(db: SupportSQLiteDatabase) {
                                        // Attaches before super.onOpen is called, so the alias is
                                        // in place before any open handling in the base callback.
                                        attachIxsaliaDatabase(db)
                                        super.onOpen(db)
                                    }
                                })
                                .build()
                        )
                    }
                }

            }
            return getInstance()
        }
    }

}
