/*
 * Runtime state for one device: its current status, job queue, counters and permission-reject
 * count. Status changes are published through PrintEventDispatcher. Jobs are added with enqueue
 * and read without removal by pollJob. completeJob removes the head job and records its final
 * outcome in PrintJobManager.
 */
package com.sankuai.erp.print.driver;

import android.content.Context;
import android.util.Log;

import com.sankuai.erp.print.aidl.PrinterHardWareInfoTO;
import com.sankuai.erp.print.data.bean.PrintJob;
import com.sankuai.erp.print.device.PrintDriverStatus;
import com.sankuai.erp.print.device.PrintEventDispatcher;
import com.sankuai.erp.print.parser.instruction.TsplParser;
import com.sankuai.erp.print.parser.instruction.TsplPosBuilder;
import com.sankuai.erp.print.schdule.PrintJobManager;
import com.sankuai.erp.print.schdule.PrintJobQueue;
import com.sankuai.erp.print.schdule.PrintJobStatusEnum;
import com.sankuai.erp.platform.component.log.Logger;

import java.util.concurrent.atomic.AtomicInteger;

/**
 * 驱动的上下文运行环境，主要包括驱动实例的状态，用于调度决策的计数器
 */
public class PrinterContext {
    /**
     * 实例名称
     */
    public String driverName;
    private PrinterHardWareInfoTO hardwareInfo;
    /**
     * A static count of constructions that starts at 1, so it reads 2 after the first context is
     * built.
     */
    public static int instanceCount = 1;
    /**
     * 该变量的访问通过状态锁来进行控制
     */
    private final Object statusLock = new Object();
    protected String deviceId;
    protected PrintDriverStatus status;
    private String brandName;
    private PrintJobQueue scheduler;
    private DriverCounters counters;
    private AtomicInteger rejectCount;
    public Context context;
    private int retryLimit;

    public PrinterContext(Context context, String deviceID, int retryLimit) {
        status = PrintDriverStatus.INIT;
        deviceId = "unknown";
        brandName = "其他";
        this.rejectCount = new AtomicInteger(0);
        this.deviceId = deviceID;
        counters = new DriverCounters();
        scheduler = new PrintJobQueue(this.deviceId);
        this.context = context;
        this.retryLimit = retryLimit;
        instanceCount++;
    }

    public void onInit() {
        // do nothing;
    }

    public void onClose() {
        // do nothing;
    }

    public void onIdle() {
        // do nothing;
    }

    public PrintJobQueue getScheduler() {
        return scheduler;
    }

    public PrintDriverStatus getStatus() {
        synchronized (statusLock) {
            return status;
        }
    }

    public DriverCounters getCounters() {
        return counters;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public String getBrandName() {
        return brandName;
    }

    public void setBrandName(String brandName) {
        this.brandName = brandName;
    }

    public PrinterHardWareInfoTO getHardwareInfo() {
        return hardwareInfo;
    }

    public void setHardwareInfo(PrinterHardWareInfoTO hardwareInfo) {
        this.hardwareInfo = hardwareInfo;
    }

    /**
     * Only the swap happens under statusLock; the hardware-info reset, log and event run outside
     * it. An event fires only on an actual change. Moving into OK from any other state clears the
     * cached hardware info. When the new status differs from the old one it must not be null,
     * because its readable reason is logged.
     */
    public void setStatus(PrintDriverStatus status) {
        PrintDriverStatus oldStatus;
        synchronized (statusLock) {
            oldStatus = this.status;
            this.status = status;
        }

        if (oldStatus != status) {
            if (oldStatus != PrintDriverStatus.OK && this.status == PrintDriverStatus.OK) {
                setHardwareInfo((PrinterHardWareInfoTO) null);
            }
            Log.e("PrintSDK", "Driver->" + getDeviceId() + " setStatus " + status.getReadableReason());
            // 状态变化，生成事件，通知客户端
            PrintEventDispatcher.getInstance().notifyDeviceStatus(getDeviceId(), status);
        }
    }

    public void submit(PrintJob printJob) {
        enqueue(printJob);
    }

    public synchronized void enqueue(PrintJob printJob) {
        getScheduler().enqueue(printJob);
    }

    /**
     * Returns the head job without removing it. completeJob removes that job once it has been
     * handled.
     */
    public synchronized PrintJob pollJob() {
        return getScheduler().peek();
    }

    /**
     * An empty queue returns null and records nothing. Otherwise any job status other than DONE is
     * recorded as FAULT.
     */
    public synchronized PrintJob completeJob() {
        PrintJob job = getScheduler().poll();
        if (job != null) {
            if (job.getStatus().getCode() != PrintJobStatusEnum.DONE.getCode()) {
                PrintJobManager.putStatus(job.getJobId(), PrintJobStatusEnum.FAULT.getCode());

            } else {
                PrintJobManager.putStatus(job.getJobId(), PrintJobStatusEnum.DONE.getCode());
            }
        }
        return job;
    }

    /**
     * 生成TSPL打印数据，并保存到打印任务中
     */
    protected TsplPosBuilder buildPrintData(PrintJob printJob) {
        // Storing the bytes on the job makes JobBuilder.buildJob take its print-data branch later
        // instead of parsing the template again. The returned builder holds the same bytes.
        TsplPosBuilder builder = new TsplPosBuilder();
        byte[] data = new TsplParser(context, printJob.getWidth(),
                printJob.getTemplate()).parse().toByteArray();
        builder.appendBytes(data);
        printJob.setPrintData(data);
        return builder;
    }

    public int getRetryLimit() {
        return retryLimit;
    }

    public int getRejectCount() {
        Logger.info("PrintSDK", "权限拒绝的次数" + String.valueOf(rejectCount.get()));
        return rejectCount.get();
    }

    public void resetRejectCount() {
        rejectCount.getAndSet(0);
        Logger.info("PrintSDK", "重置权限拒绝次数" + String.valueOf(rejectCount.get()));
    }

    synchronized public void incrementRejectCount() {
        rejectCount.incrementAndGet();
        Logger.info("PrintSDK", "权限拒绝次数自增" + String.valueOf(rejectCount.get()));
    }
}
