package com.ixsalia.backup;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

/**
 * A list that can be put into an Intent or Bundle; ParcelableArrayCreator reads it back.
 */
public class ParcelableArray implements Parcelable {
    public static final Creator<ParcelableArray> CREATOR = new ParcelableArrayCreator();

    final ArrayList list;

    public ParcelableArray(ArrayList list) {
        this.list = list;
    }

    public ArrayList getList() {
        return list;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeList(list);
    }
}
