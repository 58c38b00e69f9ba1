/*
 * Room row for t_stock_warn: one stock warning per product and shop, with the stock quantity when
 * it was filled.
 */
package com.ixsalia.product.models.room.entity

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey
import java.io.Serializable

@Entity(
    tableName = "t_stock_warn"
)
data class WarningProduct(

    @PrimaryKey(autoGenerate = true)
    val id: Long,

    val nProductId: Long,

    val nShopId: Long,

    @ColumnInfo(defaultValue = "0")
    val nQty: Double
) : Serializable
