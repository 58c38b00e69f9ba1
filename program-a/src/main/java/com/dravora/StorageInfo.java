/*
 * Parcelable record of a storage type, its free and total sizes and a path. CREATOR rebuilds
 * instances through the Parcel constructor, which reads the fields back in the order writeToParcel
 * wrote them.
 */
package com.dravora;

import android.os.Parcel;
import android.os.Parcelable;

public class StorageInfo implements Parcelable {
    private int mType = 0;
    private long freeSize = 0;
    private long totalSize = 0;
    private String mPath = "";
	public static final Parcelable.Creator<StorageInfo> CREATOR = new StorageInfoCreator();
	
    /**
     * The read order must match the write order (int, long, long, string); changing one side alone
     * shifts every later field.
     */
    public StorageInfo(Parcel in) {
		mType = in.readInt();
		freeSize = in.readLong();
		totalSize = in.readLong();
		mPath = in.readString();
    }

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeInt(mType);
		dest.writeLong(freeSize);
		dest.writeLong(totalSize);
		dest.writeString(mPath);
	}
}
