package com.ixsalia.product.models.room.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.SkipQueryVerification
import com.ixsalia.product.models.room.entity.GuaranteePeriodProduct

@Dao
interface GuaranteePeriodDao {

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertAll(list: List<GuaranteePeriodProduct>)

    /**
     * Verification is skipped because Room cannot see the attached ixsalia schema at build time.
     * The query only works on a connection opened by CacheDatabase.getDatabase. Products with
     * status 600003 are left out.
     */
    @SkipQueryVerification
    @Query(
        "SELECT gpw.id, gpw.productId, gpw.productBarcode, gpw.productName, p.nStockQty" +
            " AS quantity, gpw.expirationDate, gpw.batchId, gpw.producedDate, gpw.createdTime, " +
            "gpw.nShopId " +
            "FROM t_guarantee_period_warn AS gpw INNER JOIN ixsalia.t_product " +
            "AS p ON p._id = gpw.productId AND p.nShopId = gpw.nShopId " +
            "WHERE gpw.nShopId = :nShopId AND p.nProductStatus <> 600003 LIMIT :from, :to"
    )
    /**
     * from is the offset and to is the row count. For example, from=20 with to=10 returns rows 21
     * to 30.
     */
    fun queryPage(
        nShopId:String,
        from: Int,
        to: Int,
    ): List<GuaranteePeriodProduct>

    @Query("DELETE FROM t_guarantee_period_warn WHERE nShopId =:nShopId  ")
    fun deleteByShopId(nShopId:Long): Int

    @Query("DELETE FROM t_guarantee_period_warn WHERE id =:id  ")
    fun deleteById(id:Long): Int
}
