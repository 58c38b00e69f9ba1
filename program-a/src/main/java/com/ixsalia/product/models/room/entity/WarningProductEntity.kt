/*
 * Room table row describing one product: its name, product id, barcode, an integer status and a
 * stock quantity held as nullable text, keyed by its own id.
 */
package com.ixsalia.product.models.room.entity

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey
import java.io.Serializable

@Entity
data class WarningProductEntity(
    @PrimaryKey @ColumnInfo(name = "id") val id: Long,
    @ColumnInfo(name = "sProductName") val sProductName: String,
    @ColumnInfo(name = "nProductId") val nProductId: Long,
    @ColumnInfo(name = "nStockQty") val nStockQty: String?,
    @ColumnInfo(name = "sProductBarcode") val sProductBarcode: String,
    @ColumnInfo(name = "nProductStatus") val nProductStatus: Int
) : Serializable
