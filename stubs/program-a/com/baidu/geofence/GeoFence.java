// Stand-in for the Baidu geofence SDK (com.baidu.geofence, not served by any registry): a fence
// as carried in the extras of a fence broadcast.
package com.baidu.geofence;

import android.os.Parcel;
import android.os.Parcelable;

public class GeoFence implements Parcelable {

    public static final String BUNDLE_KEY_FENCE = "fence";

    private final String fenceId;
    private final String customId;

    public GeoFence(String fenceId, String customId) {
        this.fenceId = fenceId;
        this.customId = customId;
    }

    protected GeoFence(Parcel in) {
        fenceId = in.readString();
        customId = in.readString();
    }

    public String getFenceId() {
        return fenceId;
    }

    public String getCustomId() {
        return customId;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(fenceId);
        dest.writeString(customId);
    }

    public static final Creator<GeoFence> CREATOR = new Creator<GeoFence>() {
        @Override
        public GeoFence createFromParcel(Parcel in) {
            return new GeoFence(in);
        }

        @Override
        public GeoFence[] newArray(int size) {
            return new GeoFence[size];
        }
    };
}
