/*
 * Fills t_stock_warn from low-stock products in the attached main database and pages it back with
 * product details; it needs a WarningDatabase connection.
 */
package com.ixsalia.product.models.room.dao

import androidx.room.Dao
import androidx.room.Query
import androidx.room.SkipQueryVerification
import com.ixsalia.product.models.room.entity.WarningProductEntity

@Dao
interface WarningProductDao {

    /**
     * Though written as a LEFT JOIN, the WHERE status test drops warnings with no matching
     * product, since a NULL status fails <>; a missing barcode becomes ''.
     */
    @SkipQueryVerification
    @Query("SELECT sw.id,p.sProductName,sw.nProductId,p.nStockQty,p.nProductStatus as nProductStatus,ifnull(p.sBarcode,'') sProductBarcode" +
        " " +
        "FROM main.t_stock_warn as sw " +
        "Left JOIN  ixsalia.t_product as p on p._id=sw.nProductId and p.nShopId=sw.nShopId " +
        "where sw.nShopId=:nShopId and p.nProductStatus<>600003 " +
        "limit :from,:to")
    fun queryPage(nShopId:String,from:Int,to:Int): List<WarningProductEntity>


    /**
     * Adds one row per shop product with fSpareField3 = 1, status not 600003 and nStockQty <=
     * fSpareField4 (e.g. 3 ≤ 5); existing rows stay, so rerunning duplicates them.
     */
    @SkipQueryVerification
    @Query("insert into t_stock_warn (nProductId,nShopId,nQty)" +
        " select local._id as nProductId,local.nShopId,local.nStockQty as nQty from ixsalia.t_product as local where local.nStockQty<=local.fSpareField4 and local.fSpareField3=1 and local.nProductStatus<>600003 and local.nShopId=:shopId ")
    fun insertLowStockWarnings(shopId:String): Long

    @Query("DELETE FROM t_stock_warn WHERE nShopId = :shopId")
    fun deleteByShopId(shopId: String): Int

    @Query("DELETE FROM t_stock_warn WHERE id =:id  ")
    fun deleteById(id:Long): Int
}
