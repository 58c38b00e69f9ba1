/*
 * Holds the state every printer shares: connection state, current print job, name, device id,
 * paper width and role. connect and print are left to subclasses. State changes go through
 * setState, which tells the single registered DeviceStateListener only when the value actually
 * changes. buildPrintData picks a template by paper width and renders the job's value into it. The
 * job-state accessors let I/O code mark the current job without holding a reference to it, and
 * notifyResult delivers a success or failure to a PrintCallback.
 */
package com.sankuai.erp.printer.device;

import com.sankuai.erp.printer.PrintJobState;
import com.sankuai.erp.printer.PrintSdkConfig;
import com.sankuai.erp.printer.biz.PrintJob2;
import com.sankuai.erp.printer.utils.AppUtils;
import com.sankuai.erp.printer.utils.MiscUtils;
import com.sankuai.erp.printer.utils.PrintLog;

import java.util.Map;

/**
 * 抽象出打印机共有的现在仅仅保留打印机的共有属性和方法
 */

public abstract class AbstractPrinter {

    /**
     * 设备状态
     */
    private DeviceState state = DeviceState.IDLE;

    /**
     * 来源的打印任务
     */
    protected PrintJob2 printJob;

    private StateCallback stateCallback;

    /**
     * 打印机名字
     */
    private String printerName = "AbstractPrinter";

    /**
     * Only one listener is kept; setListener replaces any earlier one, and null turns
     * notifications off.
     */
    private DeviceStateListener listener;

    private String deviceId;

    /**
     * Passed to getTemplate in buildPrintData, so it selects which template a job is rendered
     * with.
     */
    private int paperWidth = 58;

    private int offset = 0;

    public int getOffset() {
        return offset;
    }

    private PrinterRoleEnum role = PrinterRoleEnum.NONE;

    public DeviceState getState() {
        PrintLog.debug("设备层---获取设备状态：" + state.toString());
        return state;
    }

    /**
     * Calling with the current state only logs. On a real change the field is updated before the
     * listener runs, so getState inside the callback already returns the new value.
     */
    public void setState(DeviceState newState) {
        PrintLog.debug("设备层---设置设备:" + getPrinterName() + " 状态：" + newState.toString());
        if (newState!=state && stateCallback != null && (newState == DeviceState.CONNECTED || newState == DeviceState.DISCONNECTED)) {
            stateCallback.setState(newState);
            stateCallback = null;
        }
        if (newState != state) {
            state = newState;
            if (listener != null) {
                listener.onStateChanged(this, state);
            }
        }

    }

    public String getPrinterName() {
        return printerName;
    }

    /**
     * Notifies the listener with the unchanged state so observers can pick up the new name.
     */
    public void setPrinterName(String printerName) {
        this.printerName = printerName;
        if (listener != null) {
            listener.onStateChanged(this, state);
        }
    }

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public int getPaperWidth() {
        return paperWidth;
    }

    public void setPaperWidth(int paperWidth) {
        this.paperWidth = paperWidth;
    }

    public PrinterRoleEnum getRole() {
        return role;
    }

    public void setRole(PrinterRoleEnum role) {
        this.role = role;
    }

    /**
     * 连接或者打印前用于请求初始化设备
     */
    public abstract void connect();
    /**
     * 打印任务
     */
    public abstract void print(PrintJob2 job);

    public void setListener(DeviceStateListener listener) {
        this.listener = listener;
    }


    /**
     * Requires the job's bizPrinter and its cache to be non-null; the template for this printer's
     * width is rendered against bizPrinter's value by MiscUtils.renderTemplate.
     */
    public String buildPrintData(PrintJob2 printJob2) {
        String template = printJob2.bizPrinter.getCache().getTemplate(this.paperWidth);
        Object data = printJob2.bizPrinter.getValue();
        return MiscUtils.renderTemplate(data, template);
    }


    public void setJobState(PrintJobState state) {
        if (printJob != null) {
            printJob.state = state;
        }
    }

    /**
     * With no current job it reports READY, so readers waiting for START or a finished state treat
     * the printer as idle.
     */
    public PrintJobState getJobState() {
        if (printJob != null) {
            return printJob.state;
        }
        return PrintJobState.READY;
    }


    public interface StateCallback {
        void setState(DeviceState state);
    }

    /**
     * A null callback is dropped silently; the thread used follows the logEnabled flag as read at
     * call time.
     */
    public static void notifyResult(final PrintCallback callback, final boolean success, final String error) {
        if (callback == null) {
            return;
        }
        //开启时在主线程回调，否则在当前线程回调
        if (PrintSdkConfig.logEnabled){
            AppUtils.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    invokeResult(callback, success, error);
                }
            });
        }else {
            invokeResult(callback, success, error);
        }

    }

    private static void invokeResult(PrintCallback callback, boolean success, String error) {
        if (success) {
            callback.onSuccess();
        } else {
            callback.onFailure(error);
        }
    }


}
