/*
 * Parcelable creator for ParcelableArray: it rebuilds one from a list read off the parcel with a
 * null class loader, and allocates typed arrays of the requested size.
 */
package com.ixsalia.backup;

import android.os.Parcel;
import android.os.Parcelable;

final class ParcelableArrayCreator implements Parcelable.Creator<ParcelableArray> {

    @Override
        public ParcelableArray createFromParcel(Parcel parcel) {
            return new ParcelableArray(parcel.readArrayList(null));
        }

    @Override
        public ParcelableArray[] newArray(int size) {
            return new ParcelableArray[size];
        }
}
