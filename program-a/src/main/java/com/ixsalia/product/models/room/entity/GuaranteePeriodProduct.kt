/*
 * Room row for t_guarantee_period_warn: one product batch with its expiry date, per shop.
 * queryPage fills quantity from current stock instead.
 */
package com.ixsalia.product.models.room.entity

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey
import java.io.Serializable

@Entity(
    tableName = "t_guarantee_period_warn"
)
data class GuaranteePeriodProduct(
    
    val productId: Long,
    
    val productBarcode: String,

    val productName: String,

    @ColumnInfo(defaultValue = "0")
    val quantity: Double,

    val expirationDate: Long,

    val batchId: String,

    @ColumnInfo(defaultValue = "0")
    val producedDate: Long=0,

    @ColumnInfo(defaultValue = "0")
    val createdTime: Long=0,

    val nShopId:Long
) : Serializable {
    /**
     * Null until inserted, so Room autogenerates it; declared outside the constructor, so equals
     * and copy ignore it.
     */
    @PrimaryKey(autoGenerate = true) var id: Long? = null
}
