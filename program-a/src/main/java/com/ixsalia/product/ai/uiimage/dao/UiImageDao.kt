/*
 * Room accessor for t_ui_image: bulk insert, clearing its autoincrement counter, and a paged
 * substring search.
 */
package com.ixsalia.product.ai.uiimage.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.SkipQueryVerification
import com.ixsalia.product.ai.uiimage.entity.UiImageEntity

@Dao
interface UiImageDao {

    /**
     * REPLACE overwrites any row with the same primary key instead of failing.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertAll(list: List<UiImageEntity>)

    /**
     * 重置表的自增id，删除sqlite_sequence中该表的记录
     */
    @Query("DELETE FROM sqlite_sequence WHERE name = 't_ui_image' ")
    fun resetSequence(): Int

    /**
     * Room does not check this SQL at build time. A row matches when either column contains name
     * anywhere, e.g. "ab" matches "xaby".
     */
    @SkipQueryVerification
    @Query("SELECT * FROM t_ui_image WHERE imageName  LIKE '%' || :name || '%' or letterOfJianpin  LIKE '%' || :name || '%'  LIMIT :limit OFFSET :offset ;")
    fun searchImages(name: String, limit: String, offset: String): List<UiImageEntity>
}
