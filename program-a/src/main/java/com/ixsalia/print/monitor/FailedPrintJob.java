/*
 * Record of a failed print: printer, its contents, a display name and number, the failure time,
 * and a status the dialog moves between failed, printing, printed and cancelled.
 */
package com.ixsalia.print.monitor;

import android.text.TextUtils;

import com.ixsalia.print.model.PrintContent;
import com.ixsalia.print.model.PrinterInfo;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class FailedPrintJob implements Serializable {
    /**
     * Starts as failed at the current time; number and name come from the content's "number" and
     * "name" data. Without a name it becomes the printer name plus the content hash, e.g.
     * "Kitchen" and 12345 give "Kitchen12345".
     */
    public FailedPrintJob(PrinterInfo printer, PrintContent content) {
        mPrinter = printer;
        mContent.add(content);
        this.mStatus = STATUS_FAILED;
        this.failedTime = System.currentTimeMillis();

        number = content.getData("number");
        name = content.getData("name");

        if (name == null) {
            name = printer.getName() + content.hashCode();
        }
    }

    /**
     * The list must not be empty, as the number and the fallback name come from its first element.
     */
    public FailedPrintJob(PrinterInfo printer, List<PrintContent> content) {
        mPrinter = printer;
        mContent.addAll(content);
        this.mStatus = STATUS_FAILED;
        this.failedTime = System.currentTimeMillis();

        number = content.get(0).getData("number");

        // 名字取自所有单据的名字的拼接
        StringBuilder sb = new StringBuilder();
        for (PrintContent c : content) {
            String contentName = c.getData("name");
            if (contentName != null) {
                if (sb.length() > 0) sb.append("/");
                sb.append(contentName);
            }
        }

        name = sb.toString();

        // Empty also covers a list in which no content had a name.
        if (TextUtils.isEmpty(name)) {
            name = printer.getName() + content.get(0).hashCode();
        }
    }

    public PrinterInfo getPrinter() {
        return mPrinter;
    }

    public void setPrinter(PrinterInfo printer) {
        this.mPrinter = printer;
    }

    /**
     * Returns the live list, not a copy.
     */
    public ArrayList<PrintContent> getContent() {
        return mContent;
    }

    public int getStatus() {
        return mStatus;
    }

    public void setStatus(int status) {
        this.mStatus = status;
    }

    public long getFailedTime() {
        return failedTime;
    }

    public void setFailedTime(long time) {
        this.failedTime = time;
    }

    public String getNumber() {
        return number;
    }

    public void setNumber(String number) {
        this.number = number;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    private PrinterInfo mPrinter;
    private final ArrayList<PrintContent> mContent = new ArrayList<PrintContent>();
    private int mStatus;
    private long failedTime;
    private String name;
    private String number = null;

    /**
     * Status values stored in mStatus and matched by the dialog's adapter.
     */
    public static final int STATUS_FAILED = 0;
    public static final int STATUS_PRINTED = 1;
    public static final int STATUS_CANCELLED = 2;
    public static final int STATUS_PRINTING = 3;

    private static final long serialVersionUID = 1;
}
