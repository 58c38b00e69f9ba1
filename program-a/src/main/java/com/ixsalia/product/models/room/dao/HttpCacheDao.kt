/*
 * Stores cached HTTP requests and pages them per shop; the REPLACE insert overwrites any row with
 * the same id.
 */
package com.ixsalia.product.models.room.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.ixsalia.product.models.room.entity.HttpCacheEntity

@Dao
interface HttpCacheDao {

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(entity: HttpCacheEntity): Long

    /**
     * SQLite LIMIT a,b means offset a, count b: from=20, to=10 gives rows 21–30 in scan order.
     */
    @Query("SELECT * FROM t_http_cache WHERE nShopId =:nShopId limit :from,:to")
    fun queryPage(nShopId:Int,from:Int,to:Int): List<HttpCacheEntity>

    @Query("DELETE FROM t_http_cache WHERE id =:id  ")
    fun deleteById(id:Long): Int
}
