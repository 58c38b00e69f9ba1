/*
 * Carries one print request: its payload as a template string or raw bytes, the kind of payload,
 * the target puid, width, status, timestamp, reason, source and several flags. Most properties are
 * plain fields. The reprint flag is instead held in PrintJobManager, keyed by jobId, so every
 * PrintJob with the same id shares it. Set jobId before calling setRePrint. Changing jobId
 * afterwards leaves the mark under the old id.
 */
package com.sankuai.erp.print.data.bean;

import android.support.annotation.Keep;

import com.sankuai.erp.print.constant.PrintJobTypeEnum;
import com.sankuai.erp.print.schdule.PrintJobStatusEnum;
import com.sankuai.erp.print.schdule.PrintJobManager;

import java.util.Arrays;

@Keep
public class PrintJob {

    private boolean isBizz;
    private boolean isRePrint;
    private boolean isSchdule;
    private boolean isOpenBox;

    private int width;

    private long timestamp;

    private String template;

    private String jobId;

    private String puid;

    private String reason;

    private String source;

    private PrintJobStatusEnum status;

    private PrintJobTypeEnum type;
    /**
     * The setter stores the caller's array and the getter returns that same reference, so changes
     * made through either side are visible to the other.
     */
    private byte[] printData;

    public String getTemplate() {
        return template;
    }

    public void setTemplate(String template) {
        this.template = template;
    }

    public boolean isBizz() {
        return isBizz;
    }

    public void setBizz(boolean bizz) {
        isBizz = bizz;
    }

    /**
     * Reads the shared active mark for the current jobId, so the result can change when another
     * object with the same jobId calls setRePrint.
     */
    public boolean isRePrint() {
        return PrintJobManager.isActive(jobId);
    }

    /**
     * True marks the current jobId active in PrintJobManager and false removes the mark. The
     * result of a call made before jobId is set depends on how PrintJobManager handles that id.
     */
    public void setRePrint(boolean rePrint) {
        if (rePrint) {
            PrintJobManager.markActive(jobId);
        } else {
            PrintJobManager.unmarkActive(jobId);
        }
    }

    public String getJobId() {
        return jobId;
    }

    public void setJobId(String jobId) {
        this.jobId = jobId;
    }

    public PrintJobStatusEnum getStatus() {
        return status;
    }

    public void setStatus(PrintJobStatusEnum status) {
        this.status = status;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public String getPuid() {
        return puid;
    }

    public void setPuid(String puid) {
        this.puid = puid;
    }

    public PrintJobTypeEnum getType() {
        return type;
    }

    public void setType(PrintJobTypeEnum type) {
        this.type = type;
    }

    public byte[] getPrintData() {
        return printData;
    }

    public void setPrintData(byte[] printData) {
        this.printData = printData;
    }

    public boolean isSchdule() {
        return isSchdule;
    }

    public void setSchdule(boolean schdule) {
        isSchdule = schdule;
    }

    public String getReason() {
        return reason;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }

    public boolean isOpenBox() {
        return isOpenBox;
    }

    public void setOpenBox(boolean openBox) {
        isOpenBox = openBox;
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

    /**
     * Calls isRePrint(), so logging a job queries PrintJobManager. printData is rendered element
     * by element, so a large raw payload makes a long string.
     */
    @Override
    public String toString() {
        return "PrintJob{" +
                "template='" + template + '\'' +
                ", isBizz=" + isBizz +
                ", isRePrint=" + isRePrint() +
                ", jobId='" + jobId + '\'' +
                ", status=" + status +
                ", timestamp=" + timestamp +
                ", puid='" + puid + '\'' +
                ", type=" + type +
                ", printData=" + Arrays.toString(printData) +
                ", isSchdule=" + isSchdule +
                ", reason='" + reason + '\'' +
                ", isOpenBox=" + isOpenBox +
                ", source='" + source + '\'' +
                ", width=" + width +
                '}';
    }
}
