/*
 * Carries one printer across a Parcel, with plain getters and setters for each field. The Parcel
 * constructor and writeToParcel must keep the same field order: string, int, string, int.
 */
package com.sankuai.erp.print.aidl;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.Keep;

/**
 * A printer as the print service lists it: its unique id, driver status code, brand and type.
 */
@Keep
public class PrinterTO implements Parcelable {

    /**
     * The Parcelable framework reads this field to rebuild printers. newArray returns an array of
     * nulls of the requested size.
     */
    public static final Creator<PrinterTO> CREATOR = new Creator<PrinterTO>() {
        @Override
        public PrinterTO createFromParcel(Parcel in) {
            return new PrinterTO(in);
        }

        @Override
        public PrinterTO[] newArray(int size) {
            return new PrinterTO[size];
        }
    };

    private String puid; //唯一id

    private int status;

    private String brand;

    private int type;

    public PrinterTO() {
    }

    /**
     * Reads in writeToParcel's order. Reordering fields on only one side makes every later field
     * be read from the wrong value.
     */
    protected PrinterTO(Parcel in) {
        puid = in.readString();
        status = in.readInt();
        brand = in.readString();
        type = in.readInt();
    }

    /**
     * flags are ignored, and all four fields are written on every call.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(puid);
        dest.writeInt(status);
        dest.writeString(brand);
        dest.writeInt(type);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public String getPuid() {
        return puid;
    }

    public void setPuid(String puid) {
        this.puid = puid;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getBrand() {
        return brand;
    }

    public void setBrand(String brand) {
        this.brand = brand;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
