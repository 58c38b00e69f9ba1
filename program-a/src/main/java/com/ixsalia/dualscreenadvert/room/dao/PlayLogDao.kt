/*
 * Reads and writes the t_play_log table for one user account at a time, using hasUpload=0 to find
 * rows still pending. A caller can count the pending rows, fetch them in batches, and then write
 * changed rows back with update.
 */
package com.ixsalia.dualscreenadvert.room.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update
import com.ixsalia.dualscreenadvert.room.entity.PlayLog

@Dao
interface PlayLogDao {
    @Query("SELECT count(id) FROM t_play_log where hasUpload=0 and userAccount=:userAccount ")
    public fun countNotUploaded(userAccount:String):Int;


    /**
     * There is no ORDER BY, so which ten pending rows come back is not defined. Later calls return
     * other rows only once the earlier ones no longer have hasUpload=0.
     */
    @Query("SELECT * FROM t_play_log where hasUpload=0 and userAccount=:userAccount limit 10")
    public fun getNotUploaded(userAccount:String):List<PlayLog>;


    @Query("SELECT count(id) FROM t_play_log where  userAccount=:userAccount and sourceUrl=:sourceUrl ")
    public fun countBySourceUrl(userAccount:String ,sourceUrl:String):Int;

    /**
     * With REPLACE, a row that has the same primary key is deleted and the new one is inserted in
     * its place.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    public  fun insert(playLog:PlayLog);

    @Update(onConflict = OnConflictStrategy.REPLACE)
    public fun update(playLogs:List<PlayLog>);
}
