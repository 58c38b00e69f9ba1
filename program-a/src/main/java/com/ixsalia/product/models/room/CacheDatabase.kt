/*
 * Keeps one process-wide CacheDatabase over cache.db. getDatabase builds it lazily into a volatile
 * field, and setInstance and getInstance also reach that field. The build allows main-thread
 * queries and uses TRUNCATE journaling. When the version changes with no migration, it recreates
 * the tables and the cached rows are lost.
 */
package com.ixsalia.product.models.room

import android.content.Context
import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import androidx.sqlite.db.SupportSQLiteDatabase
import com.ixsalia.basic.RootApplication
import com.ixsalia.message.util.PathHelper
import com.ixsalia.product.models.room.dao.GuaranteePeriodDao
import com.ixsalia.product.models.room.dao.HttpCacheDao
import com.ixsalia.product.models.room.entity.GuaranteePeriodProduct
import com.ixsalia.product.models.room.entity.HttpCacheEntity

@Database(
    entities = [GuaranteePeriodProduct::class, HttpCacheEntity::class],
    version = 5,
    exportSchema = true
)
/**
 * Room database for cache.db, holding guarantee-period warnings and cached HTTP requests. Every
 * connection attaches the main "ixsalia" database so DAO queries can join ixsalia.t_product.
 */
abstract class CacheDatabase : RoomDatabase() {
    abstract fun getHttpCacheDao(): HttpCacheDao
    abstract fun getGuaranteePeriodDao(): GuaranteePeriodDao

    companion object {

        /**
         * Volatile so that an instance set under the lock by one thread is seen by the unlocked
         * null check that other threads make in getDatabase.
         */
        @Volatile
        private var instance: CacheDatabase? = null

        /**
         * Replaces the cached instance without closing the previous one; setting null makes the
         * next getDatabase call build a fresh database.
         */
        @JvmStatic
        fun setInstance(database: CacheDatabase?) {
            instance = database
        }
        @JvmStatic
        fun getInstance(): CacheDatabase? {
            return instance
        }
        /**
         * The file path comes from the application object, not from the context given to
         * getDatabase: it is the private path for "ixsalia" with ".db" appended.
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
        fun getDatabase(context: Context): CacheDatabase? {
            // Double-checked locking: the outer check skips the lock once the database is built,
            // and the inner one stops two threads that both saw null from each building a
            // database.
            if (getInstance() == null) {
                synchronized(CacheDatabase::class.java) {
                    if (getInstance() == null) {
                        setInstance(
                            Room.databaseBuilder(
                                context.applicationContext,
                                CacheDatabase::class.java,
                                "cache.db"
                            )
                                .fallbackToDestructiveMigration()
                                .allowMainThreadQueries()
                                .setJournalMode(JournalMode.TRUNCATE)
                                .addCallback(object : Callback() {
                                    // SQLite keeps an ATTACH only for the connection that ran it,
                                    // so it has to run on every open. Without it, any query naming
                                    // ixsalia.* fails with no such table.
                                    override fun onOpen(db: SupportSQLiteDatabase) {
                                        attachIxsaliaDatabase(db)
                                        super.onOpen(db)
                                    }
                                })
                                .build()
                        )
                    }
                }

            }
            // Read again instead of kept in a local, so a concurrent setInstance(null) can make
            // this return null.
            return getInstance()
        }
    }

}
