/*
 * Provides a single lazily built Room database stored as "advert.db" that holds the PlayLog table
 * and hands out its DAO. getDatabase reads the volatile instance first and checks it again inside
 * a lock on the class, so threads that call it at the same time on first use still build only one
 * database.
 */
package com.ixsalia.dualscreenadvert.room

import android.content.Context
import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import com.ixsalia.dualscreenadvert.room.dao.PlayLogDao
import com.ixsalia.dualscreenadvert.room.entity.PlayLog

@Database(
        entities = [PlayLog::class],
        version = 2,exportSchema = true
)
abstract class AdvertDatabase :RoomDatabase(){



    abstract  fun getPlayLogDao():PlayLogDao;

    companion object {
        @Volatile
        private  var instance: com.ixsalia.dualscreenadvert.room.AdvertDatabase? = null
        private fun setInstance(instance: com.ixsalia.dualscreenadvert.room.AdvertDatabase){
            com.ixsalia.dualscreenadvert.room.AdvertDatabase.instance = instance
        }
        private fun getInstance() = instance

        fun getDatabase(context: Context): com.ixsalia.dualscreenadvert.room.AdvertDatabase? {
            if (getInstance() == null){
                synchronized(com.ixsalia.dualscreenadvert.room.AdvertDatabase::class.java){
                    if (getInstance() == null){

                        // The builder drops and recreates the tables when the stored schema
                        // version differs from 2 and no migration is given, permits queries on the
                        // main thread, and uses TRUNCATE journaling.
                        setInstance(Room.databaseBuilder(
                            context.applicationContext,
                            com.ixsalia.dualscreenadvert.room.AdvertDatabase::class.java,
                            "advert.db"
                        ).fallbackToDestructiveMigration().allowMainThreadQueries().setJournalMode(RoomDatabase.JournalMode.TRUNCATE)
                                .build())

                    }
                }
            }
            return getInstance()
        }
    }
}
