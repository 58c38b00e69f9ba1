/*
 * Opens a region database of provinces, cities and areas that ships prebuilt in the app assets as
 * city.db. On the first call, getDatabase copies that asset into the app's private "database"
 * directory and then builds Room on that absolute path, while later calls reuse the stored
 * instance. The copy and the build both happen inside the same double-checked lock on the class,
 * so only one thread does them. It returns null when the copy fails.
 */
package com.ixsalia.dualscreenadvert.room

import android.content.Context
import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import com.ixsalia.dualscreenadvert.room.dao.RegionDao
import com.ixsalia.dualscreenadvert.room.entity.Area
import com.ixsalia.dualscreenadvert.room.entity.City
import com.ixsalia.dualscreenadvert.room.entity.Province
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import kotlin.io.copyTo

@Database(
        entities = [
            Province::class,
            City::class,
            Area::class
        ],
        version = 3,exportSchema = true
)
abstract class CityDatabase : RoomDatabase() {
    private val TAG = CityDatabase::class.java.simpleName

    abstract fun getRegionDao(): RegionDao

    companion object {
        @Volatile
        private var instance: CityDatabase? = null

        private fun setInstance(theinstance: CityDatabase) {
            instance = theinstance
        }

        private fun getInstance() = instance

        fun getDatabase(context: Context): CityDatabase? {

            if (getInstance() == null) {
                synchronized(CityDatabase::class.java) {
                    if (getInstance() == null) {
                        // The file goes under the app's private "database" directory (getDir
                        // creates it when missing) instead of Room's default location, so the
                        // builder below must be given the full path.
                        val databaseDir =
                                context.applicationContext.getDir("database", Context.MODE_PRIVATE)

                        val databasePathName = databaseDir.absolutePath + File.separator + "city.db"
                        val databasePath = File(databasePathName)
                        // The copy runs only when the file is absent, so an existing file is kept
                        // as it is even if the bundled asset later differs.
                        if (!databasePath.exists()) {
                            // 数据库文件不存在时,将 assets 中的 city.db 拷贝到应用数据库目录
                            var fos: FileOutputStream? = null
                            var inStream: InputStream? = null
                            try {
                                inStream = context.applicationContext.assets
                                        .open("city.db")
                                fos = FileOutputStream(databasePath)
                                // Streams the asset into the new file in 1024-byte chunks.
                                inStream.copyTo(fos, 1024)
                            } catch (e: IOException) {
                                // An IOException is printed, the incomplete file is removed so the
                                // copy runs again on the next call, and no database is built.
                                e.printStackTrace()
                                databasePath.delete()
                                return null
                            } finally {
                                // This block runs both after a good copy and before the early
                                // return, flushing and closing the output before the input.
                                if (fos != null) {
                                    fos.flush()
                                    fos.close()
                                }
                                if (inStream != null) {
                                    inStream.close()
                                }
                            }
                        }

                        // Because the name is an absolute path, Room opens the copied file
                        // directly. If that file's schema version is not 3, the destructive
                        // fallback drops and recreates the tables, leaving them empty.
                        setInstance(
                                Room.databaseBuilder(
                                        context.applicationContext,
                                        CityDatabase::class.java,
                                        databasePathName
                                ).fallbackToDestructiveMigration().allowMainThreadQueries()
                                        .setJournalMode(RoomDatabase.JournalMode.TRUNCATE)
                                        .build()
                        )

                    }
                }
            }
            return getInstance()
        }

    }


}
