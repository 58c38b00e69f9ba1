/*
 * Holds one sync progress report and flattens it into an Android Parcel. The report has detail
 * text, an error code, a result flag, a sub-status, a progress value and a message. init clears
 * every parceled field before reuse. The stage constants rise from START 0 through 8, 58, 78, 88
 * and 98 to COMPLETE 100. The running flag is static, so all instances share one value.
 */
package com.ixsalia.sync.model;

import android.os.Parcel;
import android.os.Parcelable;

public class SyncProgessMessage implements Parcelable {
    public static String serviceTypeKey = "SERVICE_TYPE";
    public static int START = 0;

    private String detailText;  //描述
    private int errorCode;     //错误代码
    private int result;        //返回标志
    private int subStatus;
    private int nProgress;     //进度
    private String message;    //消息
    /**
     * Static despite the instance getter and setter: setRunning on any message changes what
     * getRunning returns on every message in the process.
     */
    public static boolean running = false;
    public static int PROGRESS_STAGE_1 = 8;
    public static int PROGRESS_STAGE_2 = 58;
    public static int PROGRESS_STAGE_3 = 78;
    public static int PROGRESS_STAGE_4 = 88;
    public static int PROGRESS_STAGE_5 = 98;
    public static int COMPLETE = 100;

    @Override
    public int describeContents() {
        return 0;
    }

    public String getDetailText() {
        return detailText;
    }

    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }

    public boolean getRunning() {
        return running;
    }

    public void setDetailText(String detailText) {
        this.detailText = detailText;
    }

    public void setRunning(boolean isRun) {
        running = isRun;
    }

    public String getMessage() {
        return message;
    }

    public int getProgress() {
        return nProgress;
    }

    public int getResult() {
        return result;
    }

    /**
     * Resets all six parceled fields: strings become empty rather than null, and nProgress goes to
     * START, which is 0.
     */
    public void init() {
        this.detailText = "";
        this.errorCode = 0;
        this.result = 0;
        this.subStatus = 0;
        this.nProgress = START;
        this.message = "";
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setProgress(int nProgress) {
        this.nProgress = nProgress;
    }

    public void setResult(int result) {
        this.result = result;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This write order is the wire format, so a reader must take detailText, errorCode,
        // result, subStatus, nProgress and message in exactly this order, or values land in the
        // wrong fields. The static running flag is not written.
        dest.writeString(detailText);
        dest.writeInt(errorCode);
        dest.writeInt(result);
        dest.writeInt(subStatus);
        dest.writeInt(nProgress);
        dest.writeString(message);
    }

    public int getSubStatus() {
        return subStatus;
    }

    public void setSubStatus(int subStatus) {
        this.subStatus = subStatus;
    }

    /**
     * Creator必须 Parcelable.Creator接口
     */
    public static final Creator<SyncProgessMessage> CREATOR = new SyncProgessMessageCreator();

}
