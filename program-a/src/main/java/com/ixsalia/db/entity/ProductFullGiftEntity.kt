/*
 * Holds an id and four Double quantities that can be passed either by Java serialization or as an
 * Android Parcel. The parcel constructor reads the fields back in the same order that
 * writeToParcel writes them, and CREATOR lets the platform rebuild instances and arrays from a
 * Parcel.
 */
package com.ixsalia.db.entity

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import java.io.Serializable

/**
 * 商品满赠业务实体类
 */
@Keep data class ProductFullGiftEntity(var id: Long, var quantity: Double, var buyQuantity: Double, var freeQuantity: Double, var freeTotalQuantity: Double) : Serializable, Parcelable {

    /**
     * The read order must match writeToParcel exactly: the last four fields are all Double, so a
     * reordering on either side would silently swap their values instead of failing.
     */
    constructor(parcel: Parcel) : this(
            parcel.readLong(),
            parcel.readDouble(),
            parcel.readDouble(),
            parcel.readDouble(),
            parcel.readDouble()) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeLong(id)
        parcel.writeDouble(quantity)
        parcel.writeDouble(buyQuantity)
        parcel.writeDouble(freeQuantity)
        parcel.writeDouble(freeTotalQuantity)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Naming the companion CREATOR exposes it as the static CREATOR field that Android looks up
     * when unparceling this type.
     */
    companion object CREATOR : Parcelable.Creator<ProductFullGiftEntity> {
        override fun createFromParcel(parcel: Parcel): ProductFullGiftEntity {
            return ProductFullGiftEntity(parcel)
        }

        override fun newArray(size: Int): Array<ProductFullGiftEntity?> {
            // The slots start as null, and the caller fills them.
            return arrayOfNulls(size)
        }
    }
}
