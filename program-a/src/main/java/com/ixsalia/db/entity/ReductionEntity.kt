/*
 * Holds an id with a consumption amount and a reduction amount, passable by Java serialization or
 * as an Android Parcel, and CREATOR rebuilds it from a Parcel.
 */
package com.ixsalia.db.entity

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import java.io.Serializable

/**
 * 商品满减业务实体类
 */
@Keep data class ReductionEntity(var id: Long, var consumptionAmount: Double, var reductionAmount: Double) : Serializable, Parcelable {
    /**
     * The read order has to mirror writeToParcel: both amounts are Double, so swapping them on one
     * side would exchange their values without any error.
     */
    constructor(parcel: Parcel) : this(
            parcel.readLong(),
            parcel.readDouble(),
            parcel.readDouble()) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeLong(id)
        parcel.writeDouble(consumptionAmount)
        parcel.writeDouble(reductionAmount)
    }

    override fun describeContents(): Int {
        // Returning 0 means that no special objects, such as file descriptors, are flagged in the
        // parcel contents.
        return 0
    }

    companion object CREATOR : Parcelable.Creator<ReductionEntity> {
        override fun createFromParcel(parcel: Parcel): ReductionEntity {
            return ReductionEntity(parcel)
        }

        override fun newArray(size: Int): Array<ReductionEntity?> {
            return arrayOfNulls(size)
        }
    }
}
