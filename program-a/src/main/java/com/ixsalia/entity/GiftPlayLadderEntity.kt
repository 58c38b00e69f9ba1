/*
 * Holds one gift tier (an id, a consumption amount and a gift amount) and can be passed through
 * Android Parcels or Java serialization.
 */
package com.ixsalia.entity

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import java.io.Serializable

@Keep
data class GiftPlayLadderEntity(
        var id: Long,
        var consumptionAmount: Double,
        var giftAmount: Double
) : Serializable, Parcelable {

    /**
     * Reads fields in the same order that writeToParcel writes them, a long and then two doubles;
     * changing one side alone would scramble the values.
     */
    constructor(parcel: Parcel) : this(
            parcel.readLong(),
            parcel.readDouble(),
            parcel.readDouble()) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeLong(id)
        parcel.writeDouble(consumptionAmount)
        parcel.writeDouble(giftAmount)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Android looks up a static field named CREATOR to rebuild instances; newArray returns an
     * array of nulls of the requested size.
     */
    companion object CREATOR : Parcelable.Creator<GiftPlayLadderEntity> {
        override fun createFromParcel(parcel: Parcel): GiftPlayLadderEntity {
            return GiftPlayLadderEntity(parcel)
        }

        override fun newArray(size: Int): Array<GiftPlayLadderEntity?> {
            return arrayOfNulls(size)
        }
    }
}
