/*
 * Lets Android rebuild a sync progress message, field by field, from a parcel it was flattened
 * into. newArray supplies the typed array the platform asks for.
 */
package com.ixsalia.sync.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Reads a {@link SyncProgessMessage} back from a parcel, in the order writeToParcel writes it.
 */
class SyncProgessMessageCreator implements Parcelable.Creator<SyncProgessMessage> {

    @Override
    public SyncProgessMessage createFromParcel(Parcel parcel) {
        SyncProgessMessage message = new SyncProgessMessage();
        // Each read must match the type and position of its write; one shift misreads every field
        // after it.
        message.setDetailText(parcel.readString());
        message.setErrorCode(parcel.readInt());
        message.setResult(parcel.readInt());
        message.setSubStatus(parcel.readInt());
        message.setProgress(parcel.readInt());
        message.setMessage(parcel.readString());
        return message;
    }

    @Override
    public SyncProgessMessage[] newArray(int size) {
        // The array's elements all start null.
        return new SyncProgessMessage[size];
    }
}
