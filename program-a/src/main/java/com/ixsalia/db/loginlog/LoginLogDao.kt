/*
 * Room access for login_log. observeAll streams all rows ordered by sequence, then id. insert
 * overwrites on conflict and returns the row id, and deleteAll returns how many rows it removed.
 */
package com.ixsalia.db.loginlog

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query

@Dao
interface LoginLogDao {

    @Query("SELECT * FROM login_log ORDER BY sequence ASC, id ASC")
    fun observeAll(): io.reactivex.Flowable<List<LoginLogEntity>>

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(entity: LoginLogEntity): Long

    @Query("DELETE FROM login_log")
    fun deleteAll(): Int
}
