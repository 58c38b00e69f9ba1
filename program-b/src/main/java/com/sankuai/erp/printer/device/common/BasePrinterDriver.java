/*
 * Drives a USB-connected printer through the shared UsbPrinterUtil singleton. The constructor
 * registers a state listener for this device id. connect() either adopts the status of an
 * already-known printer or asks the utility to add it. print() renders the job's XML template into
 * an ESC_XML job and remembers the caller's callback under a generated job id. Results come back
 * through the same listener, which matches them to stored callbacks by job id. When the device
 * reports CONNECTED, a raw job carrying resetCommand is queued, unless a subclass overrides
 * sendEmptyJob.
 */
package com.sankuai.erp.printer.device.common;

import android.text.TextUtils;

import com.sankuai.erp.print.aidl.PrintJobTO;
import com.sankuai.erp.print.aidl.PrinterTO;
import com.sankuai.erp.print.constant.PrintJobTypeEnum;
import com.sankuai.erp.printer.biz.PrintJob2;
import com.sankuai.erp.printer.device.AbstractPrinter;
import com.sankuai.erp.printer.device.DeviceState;
import com.sankuai.erp.printer.device.PrintCallback;
import com.sankuai.erp.printer.device.PrinterRoleEnum;
import com.sankuai.erp.printer.device.usb.UsbPrinterCallback;
import com.sankuai.erp.printer.device.usb.UsbPrinterUtil;
import com.sankuai.erp.printer.utils.AppUtils;
import com.sankuai.erp.printer.utils.CollectionUtils;
import com.sankuai.erp.printer.utils.MiscUtils;
import com.sankuai.erp.printer.utils.PrintLog;

import java.lang.ref.WeakReference;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

/**
 * USB打印机驱动
 */
public class BasePrinterDriver extends AbstractPrinter {

    /**
     * Raw bytes sent as the whole payload of the job queued by sendEmptyJob.
     */
    private static final byte[] resetCommand = {0x1B, 0x40};
    /**
     * Default brand, kept when the constructor gets an empty brand; it is passed to addUsbPrinter
     * and compared by subclasses.
     */
    protected String brand = "其他";
    /**
     * Pending result callbacks keyed by the id from buildJobId; weak references so a stored entry
     * does not keep the caller alive; an entry is removed once its result arrives.
     */
    protected Map<String, WeakReference<PrintCallback>> jobCallbacks = new ConcurrentHashMap<>();

    public BasePrinterDriver(String deviceName, PrinterRoleEnum role, String brand, String deviceId, int width) {
        setPrinterName(deviceName);
        setPaperWidth(width);
        setDeviceId(deviceId);
        setRole(role);
        if (!TextUtils.isEmpty(brand)) {
            this.brand = brand;
        }
        // stateListener is already set here, because instance field initializers run before the
        // constructor body whatever their textual position.
        UsbPrinterUtil.getInstance().registerCallback(deviceId, stateListener);
    }

    /**
     * Queues a RAW_DATA job under a random UUID; that id is never put in jobCallbacks, so
     * onPrintResult ignores its result.
     */
    protected void sendEmptyJob() {
        PrintJobTO emptyTO = new PrintJobTO();
        emptyTO.setPuid(getDeviceId());
        emptyTO.setJobId(UUID.randomUUID().toString());
        emptyTO.setType(PrintJobTypeEnum.RAW_DATA.getCode());
        emptyTO.setPrintData(resetCommand);
        emptyTO.setSource(AppUtils.getPackageName3());
        UsbPrinterUtil.getInstance().addRawPrintJob(emptyTO);
    }

    @Override
    public void print(PrintJob2 job) {
        PrintJobTO printJobTo = new PrintJobTO();
        // jobId 格式：deviceId@timestamp@seq
        String jobId = buildJobId(job.jobId);
        printJobTo.setJobId(jobId);
        printJobTo.setBizz(false);
        printJobTo.setPuid(getDeviceId());
        printJobTo.setWidth(getPaperWidth());
        printJobTo.setType(PrintJobTypeEnum.ESC_XML.getCode());

        // 根据data、template构建打印数据
        String xmlTemplate = job.bizPrinter.getCache().getTemplate(getPaperWidth());
        printJobTo.setTemplatetData(MiscUtils.renderTemplate(job.bizPrinter.getValue(), xmlTemplate));
        printJobTo.setSource(AppUtils.getPackageName3());
        // The callback must be stored before the job is queued, so that a fast result still finds
        // its entry.
        jobCallbacks.put(jobId, job.deviceRef);

        UsbPrinterUtil.getInstance().addPrintJob(printJobTo);
    }

    @Override
    public void connect() {
        PrintLog.debug("设备驱动层--连接设备:" + getDeviceId());
        // 若已经存于设备信息，则无需重复添加，只更新状态
        PrinterTO printer = findPrinter();
        if (printer != null) {
            PrintLog.debug("设备驱动层--设备已经存在，无需重复添加");
            PrintLog.debug("设备驱动层--更新设备的状态");
            setState(UsbPrinterUtil.toDeviceState(printer.getStatus()));
        } else {
            UsbPrinterUtil.getInstance().addUsbPrinter(getDeviceId(), brand);
        }
    }

    /**
     * Linear search of the utility's printer list by puid; returns null for an empty list or when
     * no entry matches.
     */
    private PrinterTO findPrinter() {
        List<PrinterTO> printers = UsbPrinterUtil.getInstance().getPrinterList();
        if (CollectionUtils.isNoneEmpty(printers)) {
            for (PrinterTO printer : printers) {
                if (TextUtils.equals(printer.getPuid(), getDeviceId())) {
                    return printer;
                }
            }
        }
        return null;
    }

    protected String buildJobId(int seq) {
        return new StringBuilder().append(getDeviceId())
                .append("@")
                .append(System.currentTimeMillis())
                .append("@")
                .append(seq)
                .toString();
    }

    // 设备状态变化及打印结果的回调
    private UsbPrinterCallback stateListener = new UsbPrinterCallback() {

        @Override
        public void onDeviceState(DeviceState state) {
            // The state is stored first, and then a CONNECTED device gets the empty job; other
            // states only update the state.
            setState(state);
            if (state == DeviceState.CONNECTED) {
                PrintLog.debug("设备驱动层--连接成功,发送空打印任务");
                sendEmptyJob();
            }
        }

        @Override
        public void onPrintResult(String jobId, boolean result, String reason) {
            // Unknown ids, such as empty jobs, are skipped; the weak reference may already be
            // cleared, in which case notifyResult gets null.
            if (jobCallbacks.containsKey(jobId)) {
                AbstractPrinter.notifyResult(jobCallbacks.get(jobId).get(), result, reason);
                jobCallbacks.remove(jobId);
            }
        }
    };
}
