/*
 * Rebuilds ProductTypeEntity instances from a Parcel through its Parcel constructor, and allocates
 * typed arrays for Android's Parcelable machinery.
 */
package com.ixsalia.db.entity;

import android.os.Parcel;
import android.os.Parcelable;

final class ProductTypeEntityCreator implements Parcelable.Creator<ProductTypeEntity> {
    @Override
    public ProductTypeEntity createFromParcel(Parcel in) {
        return new ProductTypeEntity(in);
    }

    @Override
    public ProductTypeEntity[] newArray(int size) {
        return new ProductTypeEntity[size];
    }
}
