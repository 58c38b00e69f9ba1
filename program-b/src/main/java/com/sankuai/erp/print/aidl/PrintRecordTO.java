/*
 * Carries one print history record across a Parcel, with a getter and setter for each field. The
 * Parcel constructor and writeToParcel must read and write the fields in the same order and with
 * the same types, because a Parcel holds only values and no field names.
 */
package com.sankuai.erp.print.aidl;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.Keep;

/**
 * One entry of the print history as the print service hands it out.
 */
@Keep
public class PrintRecordTO implements Parcelable {

    /**
     * The Parcelable framework reads this static field to rebuild records. newArray only allocates
     * an array of nulls of the given size.
     */
    public static final Creator<PrintRecordTO> CREATOR = new Creator<PrintRecordTO>() {
        @Override
        public PrintRecordTO createFromParcel(Parcel in) {
            return new PrintRecordTO(in);
        }

        @Override
        public PrintRecordTO[] newArray(int size) {
            return new PrintRecordTO[size];
        }
    };

    private int id;

    private String jobId;

    private String content;

    private String source;

    private long timestamp;

    private int status;

    private String printerName;

    public PrintRecordTO() {
    }

    /**
     * Reads in exactly the order writeToParcel writes: int, three strings, long, int, string.
     * Moving or adding a field on only one side shifts every later read; for example, writing id 5
     * and then jobId "a" means the first readInt gets 5 and the first readString gets "a".
     */
    protected PrintRecordTO(Parcel in) {
        id = in.readInt();
        jobId = in.readString();
        content = in.readString();
        source = in.readString();
        timestamp = in.readLong();
        status = in.readInt();
        printerName = in.readString();
    }

    /**
     * flags are ignored. Every field is written on each call, and a null string is written as null
     * by writeString.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeString(jobId);
        dest.writeString(content);
        dest.writeString(source);
        dest.writeLong(timestamp);
        dest.writeInt(status);
        dest.writeString(printerName);
    }

    /**
     * Zero because the record holds no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getJobId() {
        return jobId;
    }

    public void setJobId(String jobId) {
        this.jobId = jobId;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getPrinterName() {
        return printerName;
    }

    public void setPrinterName(String printerName) {
        this.printerName = printerName;
    }
}
