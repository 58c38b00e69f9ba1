/*
 * Room database holding only the t_ui_image table, with its DAO served from one lazily built,
 * process-wide instance.
 */
package com.ixsalia.product.ai.uiimage

import android.content.Context
import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import com.ixsalia.product.ai.uiimage.dao.UiImageDao
import com.ixsalia.product.ai.uiimage.entity.UiImageEntity

@Database(
    version = 1,
    entities = [UiImageEntity::class],
    exportSchema = true
)
abstract class UiImageDatabase : RoomDatabase() {
    abstract fun uiImageDao(): UiImageDao

    companion object {

        /**
         * Volatile, so a thread that skips the lock in getDatabase still sees the finished
         * instance.
         */
        @Volatile
        private var INSTANCE: UiImageDatabase? = null

        fun getDatabase(context: Context): UiImageDatabase? {
            // The outer check skips locking once the database is built. The inner check keeps two
            // threads that both saw null from building two databases.
            if (INSTANCE == null) {
                synchronized(UiImageDatabase::class.java) {
                    if (INSTANCE == null) {
                        // The application context keeps the singleton from holding on to a
                        // shorter-lived context.
                        INSTANCE = Room.databaseBuilder(
                            context.applicationContext,
                            UiImageDatabase::class.java,
                            "ui_image.db"
                        )
                            .fallbackToDestructiveMigration()
                            .allowMainThreadQueries()
                            .setJournalMode(RoomDatabase.JournalMode.TRUNCATE)
                            .build()
                    }
                }
            }
            return INSTANCE
        }
    }
}
