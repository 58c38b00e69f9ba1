/*
 * Rebuilds a SyncProgessMessage from a parcel by reading tag, retry count, result, state, progress
 * and message in the exact order writeToParcel writes them. The broadcast settings are not in the
 * parcel, so a rebuilt message keeps their defaults.
 */
package com.ixsalia.db.sync;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Reads a {@link SyncProgessMessage} back from a parcel, in the order writeToParcel writes it.
 */
class SyncProgessMessageCreator implements Parcelable.Creator<SyncProgessMessage> {

    @Override
    public SyncProgessMessage createFromParcel(Parcel parcel) {
        SyncProgessMessage message = new SyncProgessMessage();
        message.setTag(parcel.readString());
        message.setRetryCount(parcel.readInt());
        message.setResult(parcel.readInt());
        message.setState(parcel.readInt());
        message.setProgress(parcel.readInt());
        message.setMessage(parcel.readString());
        return message;
    }

    @Override
    public SyncProgessMessage[] newArray(int size) {
        return new SyncProgessMessage[size];
    }
}
