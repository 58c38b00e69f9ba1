/*
 * Creator behind StorageInfo.CREATOR: it rebuilds one record through the Parcel constructor and
 * allocates typed arrays for bulk unparceling.
 */
package com.dravora;

import android.os.Parcel;
import android.os.Parcelable;

class StorageInfoCreator implements Parcelable.Creator<StorageInfo> {

    @Override
    public StorageInfo createFromParcel(Parcel source) {
        return new StorageInfo(source);
    }

    @Override
    public StorageInfo[] newArray(int size) {
        return new StorageInfo[size];
    }

}
