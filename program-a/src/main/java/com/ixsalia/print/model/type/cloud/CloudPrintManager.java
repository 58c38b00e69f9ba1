/*
 * Acts as a single PrinterDriver for cloud printers that sends nothing itself: each operation
 * fetches the callback registered on PrintManager and forwards to it, or falls back to a failure
 * value when no callback is set. A job is accepted only when the printer's type is 5 and the
 * printer is a CloudPrinterInfo. Its contents are turned into a JSON request by one of two request
 * builders, chosen by the printer's cloud type, and then submitted. The integer result is stored
 * on the task, turned into a message, and decides which of the task's end hooks runs.
 */
package com.ixsalia.print.model.type.cloud;

import android.content.Context;

import com.ixsalia.print.model.PrintManager;
import com.ixsalia.print.model.PrinterDriver;
import com.ixsalia.print.model.PrinterInfo;
import com.ixsalia.print.model.PrintTask2;
import com.ixsalia.print.model.type.cloud.format.JiaBoCloudPrinterRequest;
import com.ixsalia.print.model.type.cloud.format.XinYeCloudPrinterRequest;

import java.util.ArrayList;

import org.json.JSONArray;

public enum CloudPrintManager implements PrinterDriver {
    INSTANCE;

    /**
     * These are the result codes stored on a task; getErrorMessage maps each one to text, and any
     * other value, such as the -1 that print sets when no callback exists, becomes "Unknown".
     */
    public static final int SUCCESS = 0;
    public static final int ERROR_NO_PRINTER = 1;
    public static final int ERROR_PRINT_FAILED = 2;

    private boolean initialized = false;

    /**
     * Only the flag is set; the context is not used.
     */
    public void init(Context context) {
        initialized = true;
    }

    public boolean isInitialized() {
        return initialized;
    }

    public int read(PrinterInfo printer, byte[] buffer) {
        if (printer.getType() != 5 || !(printer instanceof CloudPrinterInfo)) {
            return -1;
        } else {
            return ERROR_NO_PRINTER;
        }
    }

    @Override
    public boolean connect(PrinterInfo printer) {
        if (printer.getType() != 5 || !(printer instanceof CloudPrinterInfo)) {
            return false;
        }
        // The callback is looked up on every call rather than kept, so a callback registered later
        // on PrintManager takes effect at once.
        final CloudPrintCallback callBack = PrintManager.INSTANCE.getCloudPrintCallBack();
        if (callBack == null) {
            return false;
        } else {
            return callBack.connect(printer);
        }
    }

    @Override
    public boolean isConnected(PrinterInfo printer) {
        return false;
    }

    @Override
    public void print(PrintTask2 task) {
        // onStart runs before any check, so a task for a printer that is not a cloud printer still
        // sees onStart and then onFailed.
        task.onStart();
        int rs = 0;
        final CloudPrintCallback cloudPrintCallBack = PrintManager.INSTANCE.getCloudPrintCallBack();
        if (task.getPrinter().getType() != 5 || !(task.getPrinter() instanceof CloudPrinterInfo)) {
            rs = ERROR_NO_PRINTER;
        } else if (cloudPrintCallBack == null) {
            rs = -1;
        } else {
            final CloudPrinterInfo printerInfo = (CloudPrinterInfo) task.getPrinter();
            if (printerInfo.isXinYeCloudPrintType()) {
                final JSONArray request = XinYeCloudPrinterRequest.INSTANCE.buildRequest(task.getContents(), printerInfo);
                rs = cloudPrintCallBack.submit(request, task.getPrinter());
            } else if (printerInfo.isJiaBoCloudPrintType()) {
                final JSONArray request = JiaBoCloudPrinterRequest.INSTANCE.buildRequest(task.getContents(), printerInfo);
                rs = cloudPrintCallBack.submit(request, task.getPrinter());
            }
        }
        // The code and the message are set before either hook runs, so code inside onComplete or
        // onFailed can read them.
        task.setResultCode(rs);
        task.setErrorMessage(getErrorMessage(rs));
        if (rs == SUCCESS) {
            task.onComplete();
        } else {
            task.onFailed();
        }
    }

    public static String getErrorMessage(int code) {
        switch (code) {
            case SUCCESS:
                return "Success";
            case ERROR_NO_PRINTER:
                return "No such printer";
            case ERROR_PRINT_FAILED:
                return "Transfer error";
            default:
                return "Unknown";
        }
    }

    /**
     * 获取云打印机列表
     */
    public ArrayList<CloudPrinterInfo> getPrinterList() {
        // With no callback registered, an empty list is returned, so callers can loop over the
        // result without a null check.
        CloudPrintCallback callBack = PrintManager.INSTANCE.getCloudPrintCallBack();
        if (callBack == null) {
            return new ArrayList<>();
        } else {
            return callBack.getPrinterList();
        }
    }
}
