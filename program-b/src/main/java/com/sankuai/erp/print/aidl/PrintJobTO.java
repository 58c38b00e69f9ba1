/*
 * Carries one print job across a Binder boundary as a Parcelable. It holds template text or raw
 * bytes, the printer id (puid), job id, type, width, source and a business flag. Marshalling is
 * positional, so writeToParcel and the Parcel constructor must keep the same field order.
 */
package com.sankuai.erp.print.aidl;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.Keep;

@Keep
public class PrintJobTO implements Parcelable {
    /**
     * Used by the Parcelable machinery to rebuild jobs, singly or as arrays, on the receiving
     * side.
     */
    public static final Creator<PrintJobTO> CREATOR = new Creator<PrintJobTO>() {
        @Override
        public PrintJobTO createFromParcel(Parcel in) {
            return new PrintJobTO(in);
        }

        @Override
        public PrintJobTO[] newArray(int size) {
            return new PrintJobTO[size];
        }
    };
    private int type;
    private String templatetData;
    private String jobId;
    private boolean isBizz;
    private byte[] printData;
    private String source;
    private int width;
    private String puid; //唯一id

    public PrintJobTO() {
    }

    /**
     * Reads in exactly the order written: puid, type, templatetData, jobId, isBizz, printData,
     * source, width. A new field must be added at the same position in both methods.
     */
    protected PrintJobTO(Parcel in) {
        puid = in.readString();
        type = in.readInt();
        templatetData = in.readString();
        jobId = in.readString();
        // The boolean travels as one byte, 1 or 0; any nonzero byte reads as true.
        isBizz = in.readByte() != 0;
        // createByteArray returns null when a null array was written, so a job with only template
        // text still has a null printData after transfer.
        printData = in.createByteArray();
        source = in.readString();
        width = in.readInt();
    }

    public int getType() {
        return type;
    }

    /**
     * 打印类型
     */
    public void setType(int type) {
        this.type = type;
    }

    public String getTemplatetData() {
        return templatetData;
    }

    public void setTemplatetData(String templatetData) {
        this.templatetData = templatetData;
    }

    public String getJobId() {
        return jobId;
    }

    public void setJobId(String jobId) {
        this.jobId = jobId;
    }

    public boolean isBizz() {
        return isBizz;
    }

    //业务任务还是公共任务
    public void setBizz(boolean bizz) {
        isBizz = bizz;
    }

    public byte[] getPrintData() {
        return printData;
    }

    public void setPrintData(byte[] data) {
        this.printData = data;
    }

    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(puid);
        dest.writeInt(type);
        dest.writeString(templatetData);
        dest.writeString(jobId);
        dest.writeByte((byte) (isBizz ? 1 : 0));
        dest.writeByteArray(printData);
        dest.writeString(source);
        dest.writeInt(width);
    }

    public String getPuid() {
        return puid;
    }

    public void setPuid(String puid) {
        this.puid = puid;
    }

}
