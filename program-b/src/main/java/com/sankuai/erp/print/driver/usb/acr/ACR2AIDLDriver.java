/*
 * Drives receipt printing through a separate printer service that the app binds as an Android
 * service. The constructor registers result and connection callbacks on the process-wide
 * ACR2Helper; onInit binds the service, and its connect callback sets the driver to OK and starts
 * a 200 ms scheduler. Each tick takes the job from pollJob, wraps it in ESC/POS commands and sends
 * it, then blocks in handleJobResult until the asynchronous callback changes the job's status or a
 * size-based timeout passes. A lost connection runs onClose and a bind-retry loop on the
 * single-thread printExecutor; onIdle shuts everything down for good.
 */
package com.sankuai.erp.print.driver.usb.acr;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.IBinder;
import android.os.RemoteException;
import android.text.TextUtils;

import com.meituan.printerservice.IPrinterService;
import com.meituan.printerservice.IPrintResultCallback.PrintResultCallback;
import com.sankuai.erp.platform.component.log.Logger;
import com.sankuai.erp.print.PrintConfig;
import com.sankuai.erp.print.constant.PrintServiceStatusEnum;
import com.sankuai.erp.print.data.bean.PrintJob;
import com.sankuai.erp.print.device.PrintDriverStatus;
import com.sankuai.erp.print.device.PrintEventDispatcher;
import com.sankuai.erp.print.driver.PrinterContext;
import com.sankuai.erp.print.parser.instruction.EscPosBuilder;
import com.sankuai.erp.print.parser.instruction.WideInstruction;
import com.sankuai.erp.print.parser.instruction.WideParser;
import com.sankuai.erp.print.schdule.PrintJobStatusEnum;
import com.sankuai.erp.print.utils.CommonUtils2;
import com.sankuai.erp.print.utils.TimeUtils;

import java.text.MessageFormat;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * 通过AIDL连接ACR打印服务的打印驱动。
 */
public class ACR2AIDLDriver extends PrinterContext {

    public ACR2AIDLDriver(Context context, String deviceId) {
        super(context, deviceId, 2);

        // These callbacks run on service-connection or print-result threads, not the scheduler;
        // they talk to sendJob and handleJobResult only through the job's status and the driver
        // status.
        ACR2Helper.PrinterCallback callback = new ACR2Helper.PrinterCallback() {
            @Override
            public void onConnected() {
                Logger.debugAlt("ACR2AIDLDriver", "打印服务连接成功");
                // Status is set to OK before the scheduler starts, because each scheduler tick
                // sends nothing while the driver is not OK.
                setStatus(PrintDriverStatus.OK);
                //启动任务调度
                startScheduler();
            }

            @Override
            public void onDisconnected() {
                //断开了，更新状态，以便启动逻辑生效
                Logger.debugAlt("ACR2AIDLDriver", "打印服务断开");
                // onClose sets DISCONNECT, which also ends any handleJobResult wait loop;
                // keepReconnecting then retries binding until the helper reports connected again.
                onClose();
                keepReconnecting();
            }

            @Override
            public void onPrintSuccess() {
                // The result is applied to whatever job pollJob returns now. sendJob marks a job
                // WAITING before sending it, so only a WAITING job is moved to DONE, and that ends
                // the polling loop in handleJobResult.
                PrintJob printJob = pollJob();
                if (printJob != null) {
                    if (printJob.getStatus() != PrintJobStatusEnum.WAITING) {
                        Logger.error("ACR2AIDLDriver", "onRunResult true，ACR打印机队列中状态异常了" + printJob.getJobId());
                    } else {
                        Logger.verbose("ACR2AIDLDriver", "ACR打印机作业等待状态，并且这次成功了" + printJob.getJobId());
                        printJob.setStatus(PrintJobStatusEnum.DONE);
                    }
                } else {
                    Logger.error("ACR2AIDLDriver", "ACR打印机作业等待状态，非数据通知");
                }
            }

            @Override
            public void onPrintFailed(int errorCode, String errorMsg) {
                Logger.error("ACR2AIDLDriver", "打印失败" + errorCode + "----" + errorMsg);
                // Same matching as the success path: a WAITING job becomes FAULT, and
                // handleJobResult then reports it as a failure and completes it.
                PrintJob printJob = pollJob();
                if (printJob != null) {
                    if (printJob.getStatus() != PrintJobStatusEnum.WAITING) {
                        Logger.error("ACR2AIDLDriver", "onRunResult false，ACR打印机队列中状态异常了" + printJob.getJobId());
                    } else {
                        Logger.error("ACR2AIDLDriver", "打印失败" + printJob.getJobId());
                        printJob.setStatus(PrintJobStatusEnum.FAULT);
                    }
                }
            }
        };

        // The helper is a singleton and setCallback replaces any earlier callback, so only the
        // most recently constructed driver receives service events.
        ACR2Helper.getInstance(this.context).setCallback(callback);
    }

    /**
     * 连接任务执行器
     */
    private final ThreadPoolExecutor printExecutor
            = new ThreadPoolExecutor(1, 1, 10, TimeUnit.MILLISECONDS,
            new LinkedBlockingQueue<Runnable>(), new ThreadPoolExecutor.DiscardOldestPolicy());

    /**
     * 每2秒重试绑定，直到服务连接成功
     */
    private void keepReconnecting() {
        // After onIdle has shut printExecutor down, this returns, so a released driver never
        // restarts the reconnect loop.
        if (printExecutor == null || printExecutor.isShutdown() || printExecutor.isTerminating() || printExecutor.isTerminated()) {
            return;
        }
        // The executor has one thread and an unbounded queue, so this loop holds that thread and
        // any later bind task waits behind it. It calls bindService every 2000 ms until
        // onServiceConnected has set both connected and printerService.
        printExecutor.execute(new Runnable() {
            @Override
            public void run() {
                while (!ACR2Helper.getInstance(context).isConnected()) {
                    ACR2Helper.getInstance(context).bindPrinterService();
                    CommonUtils2.sleep(2000);
                }
            }
        });
    }

    @Override
    public void onInit() {
        // The driver stays CONNECTING until onConnected sets OK. Binding runs on printExecutor;
        // after onIdle, DiscardOldestPolicy silently drops this task because the executor is shut
        // down.
        setStatus(PrintDriverStatus.CONNECTING);
        printExecutor.execute(new Runnable() {
            @Override
            public void run() {
                ACR2Helper.getInstance(context).bindPrinterService();
            }
        });
    }

    /**
     * 任务调度器
     */
    private ScheduledThreadPoolExecutor scheduler2;

    private final Object schedulerLock = new Object();

    private void startScheduler() {
        // A new scheduler is built only when none exists or the old one is shut down.
        // bindPrinterService fires onConnected again when the service is already bound, and those
        // repeat calls reuse the live scheduler instead of starting a second polling loop.
        synchronized (schedulerLock) {
            if (scheduler2 == null || scheduler2.isShutdown()
                    || scheduler2.isTerminating() || scheduler2.isTerminated()) {
                if (scheduler2 != null) {
                    Logger.debugAlt("ACR2AIDLDriver", "已有任务调度器，先关闭");
                    scheduler2.shutdown();
                    scheduler2 = null;
                }

                Logger.debugAlt("ACR2AIDLDriver", "开始任务调度处理");
                scheduler2 = new ScheduledThreadPoolExecutor(1, new ThreadPoolExecutor.DiscardOldestPolicy());
                // With a fixed delay the 200 ms counts from the end of the previous run. Because
                // sendJob blocks until the job resolves, jobs go out strictly one at a time.
                scheduler2.scheduleWithFixedDelay(new Runnable() {
                    @Override
                    public void run() {
                        // If there is no job, or the driver is not OK, this tick sends nothing and
                        // the next tick tries again.
                        PrintJob printJob = pollJob();
                        if (printJob == null) {
                            return;
                        }
                        if (getStatus() != PrintDriverStatus.OK) {
                            return;
                        }
                        Logger.debugAlt("ACR2AIDLDriver", "  串口打印机发送Job数据：" + printJob.toString());
                        sendJob(printJob);
                    }
                }, 0, 200, TimeUnit.MILLISECONDS);
            }
        }
    }

    /**
     * 超时时间：有数据量决定（毫秒）
     */
    private int getFeedbackTimeout(PrintJob job) {
        // The timeout is 5000 ms plus 2 ms per byte of the assembled data. For example, 3000 bytes
        // give 5000 + 6000 = 11000 ms, and empty data gives 5000 ms.
        int ret = 5000 + job.getPrintData().length * 2;
        Logger.debug("PTR|SUNMI", MessageFormat.format("反馈超时时间为{0}毫秒", ret));
        return ret;
    }

    /**
     * 组装打印数据并发送给打印服务。
     */
    private void sendJob(PrintJob job) {
        // Cash-drawer jobs never reach the service. They are marked DONE, completed and reported
        // as a success right away.
        if (job.isOpenBox()) {
            // 钱箱作业直接按成功处理
            job.setStatus(PrintJobStatusEnum.DONE);
            completeJob();
            PrintEventDispatcher.getInstance().notifyJobSuccess(getDeviceId(), job.getJobId(), job.getReason());
            return;
        }
        byte[] printData;
        // A non-empty template takes precedence over the job's raw bytes and is rendered at the
        // job's width.
        if (!TextUtils.isEmpty(job.getTemplate())) {//走模板处理
            printData = new WideParser(context, job.getWidth(), job.getTemplate()).parseDocument().toBytes();
        } else {
            printData = job.getPrintData();
        }
        // With nothing to print, the job is failed and completed right away, and the reprint flag
        // is left unchanged.
        if (printData == null) {
            job.setStatus(PrintJobStatusEnum.FAULT);
            completeJob();
            PrintEventDispatcher.getInstance().notifyJobFailure(getDeviceId(), job.getJobId(), PrintServiceStatusEnum.PRINTER_SEND_DATA_FAILED.getMessage());
            return;
        }

        // The bytes are assembled in this order: an optional debug counter, the reprint banner,
        // the silent-mode job id tag, the payload, four feed lines, a paper cut, and a trailing
        // debug counter after the cut.
        EscPosBuilder instruction = new WideInstruction();
        if (PrintConfig.getInstance().isDebugMode()) {
            instruction.lineFeed();
            instruction.alignLeft().writeRaw(String.valueOf(getCounters().getCount()).getBytes());
            instruction.lineFeed();
        }
        if (job.isRePrint()) {
            instruction.lineFeed().alignLeft();
            instruction.customFont();
            instruction.writeText("*补打*");
            instruction.resetCustomFont();
            instruction.writeText("请与上一张单据核对是否重复");
            instruction.lineFeed();
        }
        //添加追踪标签
        if (PrintConfig.getInstance().isSilentMode()) {
            instruction.alignLeft();
            instruction.writeText("jobId:" + job.getJobId() + "\n");
        }

        instruction.writeRaw(printData);
        instruction.feed(4);
        instruction.writeRaw(EscPosBuilder.CUT_PAPER);

        if (PrintConfig.getInstance().isDebugMode()) {
            instruction.lineFeed();
            instruction.alignLeft().writeRaw(String.valueOf(getCounters().getCount()).getBytes());
        }

        // The assembled bytes replace the job's data, so getFeedbackTimeout measures the wrapped
        // size. WAITING is set before sendData so that a result arriving at once still finds a
        // WAITING job.
        final byte[] data = instruction.toBytes();
        job.setPrintData(data);
        job.setStatus(PrintJobStatusEnum.WAITING);

        // If the service is unbound, not ready, or throws, the job is flagged for reprint,
        // reported as a failure and completed without waiting.
        if (!ACR2Helper.getInstance(context).sendData(data)) {
            Logger.debugAlt("PrintSDK", "打印是被,设置补打标志位");
            job.setReason("设备断开，打印失败");
            job.setRePrint(true);
            Logger.debugAlt("PTR|SUNMI", MessageFormat.format("ACR打印机{0}: 作业{1}设置重打标志位", getDeviceId(), job.getJobId()));
            PrintEventDispatcher.getInstance().notifyJobFailure(getDeviceId(), job.getJobId(), PrintServiceStatusEnum.PRINTER_NOT_READY.getMessage());
            completeJob();
        } else {
            handleJobResult(job);
        }
    }

    /**
     * 处理任务打印状态
     *
     * @param job 打印任务
     */
    private void handleJobResult(PrintJob job) {
        // Polls every 500 ms while the driver is OK and the job is WAITING. The loop ends when a
        // callback sets DONE or FAULT, when onClose moves the driver out of OK, or when the time
        // passes start plus timeout.
        long timeout = getFeedbackTimeout(job);
        long now = TimeUtils.getChinaTimeMillis();

        while (this.getStatus() == PrintDriverStatus.OK && job.getStatus() == PrintJobStatusEnum.WAITING) {
            if (now + timeout < TimeUtils.getChinaTimeMillis()) {
                //超时
                break;
            }
            CommonUtils2.sleep(500);
        }
        //处理状态
        if (this.getStatus() != PrintDriverStatus.OK || !ACR2Helper.getInstance(context).isPrinterReady()) {//意料之外的异常走打印失败回调。
            Logger.debugAlt("PrintSDK", "打印job数据失败，设置补打位");
            job.setReason("打印服务异常，打印失败");
            job.setRePrint(true);
            Logger.debugAlt("ACR2AIDLDriver", MessageFormat.format("商米打印机{0}: 作业{1}设置重打标志位", getDeviceId(), job.getJobId()));
            PrintEventDispatcher.getInstance().notifyJobFailure(getDeviceId(), job.getJobId(), PrintServiceStatusEnum.PRINTER_NOT_READY.getMessage());
            completeJob();
            return;
        }

        // A job still WAITING here timed out while the printer was ready. It is counted as a
        // success with reason "打印机超时", because the printer already holds the data.
        job.setRePrint(false);
        if (job.getStatus() == PrintJobStatusEnum.WAITING) {//超时
            Logger.error("ACR2AIDLDriver", "ACR打印机超时，打印机已经收到数据，等待纸张OK后自动打印" + job.getJobId());
            job.setStatus(PrintJobStatusEnum.DONE);
            job.setReason("打印机超时");
            PrintEventDispatcher.getInstance().notifyJobSuccess(getDeviceId(), job.getJobId(), job.getReason());
        } else if (job.getStatus() == PrintJobStatusEnum.DONE) {//成功
            job.setReason("");
            PrintEventDispatcher.getInstance().notifyJobSuccess(getDeviceId(), job.getJobId(), job.getReason());
        } else if (job.getStatus() == PrintJobStatusEnum.FAULT) {//失败
            Logger.error("ACR2AIDLDriver", "ACR打印机返回错误" + job.getJobId());
            PrintEventDispatcher.getInstance().notifyJobFailure(getDeviceId(), job.getJobId(), PrintServiceStatusEnum.PRINTER_SEND_DATA_FAILED.getMessage());
            completeJob();
        }
        // DONE covers both the timeout branch and the true-success branch. It updates the print
        // counter and completes the job, while FAULT was completed above.
        if (job.getStatus() == PrintJobStatusEnum.DONE) {
            getCounters().increment();
            getCounters().setLastValue(TimeUtils.getChinaTimeMillis());
            completeJob();
            Logger.verbose("PTR|SUNMI", "打印成功，任务出栈 -> " + job.getJobId());
        }
    }

    /**
     * 断开打印服务并停止任务调度
     */
    @Override
    public synchronized void onClose() {
        //置状态
        setStatus(PrintDriverStatus.DISCONNECT);
        // Unbinding clears the helper's flags, since Android does not call onServiceDisconnected
        // after an explicit unbind. shutdownNow interrupts a scheduler task that may be sleeping
        // in handleJobResult.
        ACR2Helper.getInstance(context).unbindPrinterService();

        if (scheduler2 != null) {//停止线程
            scheduler2.shutdownNow();
            scheduler2 = null;
        }
    }

    @Override
    public synchronized void onIdle() {
        // Releases the driver: it closes the connection, clears the pending jobs and shuts
        // printExecutor down permanently, so neither keepReconnecting nor onInit can bind again.
        Logger.debugAlt("ACR2AIDLDriver", getDeviceId() + " release");
        onClose();
        getScheduler().clear();
        if (printExecutor != null) {
            printExecutor.shutdownNow();
        }
    }

    /**
     * ACR打印服务帮助类。
     */
    public static class ACR2Helper {

        public interface PrinterCallback {
            void onPrintSuccess();

            void onPrintFailed(int errorCode, String errorMsg);

            void onDisconnected();

            void onConnected();
        }

        private Context context;

        private PrinterCallback callback;

        /**
         * These fields are volatile because service-connection callbacks arrive on the main
         * thread, while sends and status checks run on the scheduler and executor threads.
         */
        private volatile boolean connected = false;
        private volatile boolean printerExists = false;

        private volatile IPrinterService printerService;

        /**
         * Each send increments the sequence number, and its result callback keeps its own copy.
         * For example, after send 1 and then send 2, a late result for send 1 carries seq 1, which
         * is not 2, so it is dropped.
         */
        private volatile int sendSeq = 0;

        private static volatile ACR2Helper instance = null;
        private static ServiceConnection serviceConnection;

        /**
         * Double-checked locking on the volatile instance gives one helper per process; the
         * context passed on later calls is ignored.
         */
        public static ACR2Helper getInstance(Context context) {
            if (instance == null) {
                synchronized (ACR2Helper.class) {
                    if (instance == null) {
                        instance = new ACR2Helper(context);
                    }
                }
            }

            return instance;
        }

        private ACR2Helper(Context context) {
            // The application context is stored so that binding does not depend on the caller's
            // lifecycle. The static serviceConnection is created once with the singleton.
            this.context = context.getApplicationContext();
            serviceConnection = new ServiceConnection() {
                @Override
                public void onServiceConnected(ComponentName comp, IBinder iBinder) {
                    printerService = IPrinterService.PrinterServiceStub.asInterface(iBinder);

                    try {
                        // Printer details are only logged. A RemoteException here is printed and
                        // the connection is still marked usable.
                        Logger.info("PrintSDK", "打印机信息" + ":\n" +
                                "品牌名" + printerService.getBrandName() + "\n" +
                                "固件版本" + printerService.getFirmwareVersion() + "\n" +
                                "打印纸类型" + printerService.getPaperType() + "\n" +
                                "打印机类型" + printerService.getPrinterType() + "\n" +
                                "打印机状态" + ACR_PRINTER_STATUS.fromCode(printerService.getPrinterStatus()).msg);
                    } catch (RemoteException e) {
                        e.printStackTrace();
                    }
                    connected = true;
                    if (callback != null) {
                        callback.onConnected();
                    }
                }

                @Override
                public void onServiceDisconnected(ComponentName name) {
                    printerService = null;
                    connected = false;
                    if (callback != null) {
                        callback.onDisconnected();
                    }
                }
            };
        }

        public void refreshPrinterState() {
            // A native presence check whose result gates ensureServiceStarted; printerExists stays
            // false until this method is called.
            printerExists = ACRPrinterNative.readState();
        }

        void setCallback(PrinterCallback callback) {
            // A null callback is ignored, so a registered callback can be replaced but never
            // cleared.
            if (callback != null) {
                this.callback = callback;
            }
        }

        /**
         * 服务已绑定且接口可用
         */
        public synchronized boolean isConnected() {
            return connected && printerService != null;
        }

        /**
         * 服务已连接且打印机状态正常
         */
        synchronized boolean isPrinterReady() {
            try {
                // The readiness query is a remote call; if it throws, the printer counts as not
                // ready.
                return connected && printerService != null && printerService.isReady();
            } catch (RemoteException e) {
                e.printStackTrace();
                return false;
            }
        }

        /**
         * 绑定打印服务，已连接时直接回调
         */
        public synchronized boolean bindPrinterService() {
            // When the service is already bound and a callback is set, this re-fires onConnected
            // and returns without rebinding. With no callback set, it falls through and binds
            // again.
            if (printerService != null && connected) {
                Logger.debugAlt("ACR2AIDLDriver", "服务已经连接");
                if (callback != null) {
                    callback.onConnected();
                    return true;
                }
            }

            //继续启动逻辑
            Logger.debugAlt("ACR2AIDLDriver", "启动打印服务");
            Intent intent = new Intent("com.meituan.printerservice.PRINTER");
            intent.setPackage("com.meituan.printerservice");
            // Returns whether the bind request was accepted; the connection itself arrives later
            // through onServiceConnected.
            return context.bindService(intent, serviceConnection, Context.BIND_AUTO_CREATE);
        }

        /**
         * 解绑打印服务
         */
        public synchronized void unbindPrinterService() {
            if (context != null && serviceConnection != null) {
                context.unbindService(serviceConnection);
            }
            connected = false;
            printerService = null;
        }

        /**
         * 通过AIDL发送打印数据
         */
        synchronized boolean sendData(byte[] data) {
            // Returns false while unbound or not ready. The caller then marks the job for reprint
            // instead of waiting on it.
            if (printerService == null) {
                Logger.debugAlt("ACR2AIDLDriver", "打印机未连接成功");
                return false;
            }

            try {
                if (!printerService.isReady()) {
                    Logger.debugAlt("ACR2AIDLDriver", "打印服务正常，打印机状态异常");
                    return false;
                }

                // Results come back from the service asynchronously. Only results of the most
                // recent send are forwarded to the shared driver callback.
                final int seq = ++sendSeq;
                // print returns before the job is printed, so true only means the service accepted
                // the data; the outcome comes through the callback.
                printerService.print(data, new PrintResultCallback() {
                    @Override
                    public void onSuccess() {
                        if (callback != null && seq == sendSeq) {
                            callback.onPrintSuccess();
                        }
                    }

                    @Override
                    public void onFailure(int errorCode, String errorMsg) {
                        if (callback != null && seq == sendSeq) {
                            callback.onPrintFailed(errorCode, errorMsg);
                        }
                    }
                });
                return true;
            } catch (RemoteException e) {
                // A RemoteException is treated as a dead connection: state is cleared and
                // onDisconnected runs on this thread, where the driver closes and reconnects. The
                // lock here is reentrant, so the nested unbind call does not deadlock.
                printerService = null;
                connected = false;
                if (callback != null) {
                    callback.onDisconnected();
                }
                Logger.debugAlt("ACR2AIDLDriver", "发送数据失败，打印机服务异常");
                Logger.error("ACR2AIDLDriver", e);
                return false;
            }
        }

        /**
         * 获取打印服务的版本号，未安装时为0
         */
        private int getPackageVersion() {
            PackageManager pm = context.getPackageManager();
            int packageVersion = 0;
            PackageInfo packageInfo = null;
            try {
                // A missing package throws NameNotFoundException, which leaves the version at 0.
                packageInfo = pm.getPackageInfo("com.meituan.printerservice", 16384);
                packageVersion = packageInfo.versionCode;
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
            return packageVersion;
        }

        /**
         * 版本号不低于2
         */
        public boolean isVersionSupported() {
            int version = getPackageVersion();
            // An uninstalled service gives version 0, so this returns false.
            return version >= 2;
        }

        public synchronized boolean ensureServiceStarted() {
            // Starts the service only when it is unbound and refreshPrinterState has found
            // hardware. It returns true when already connected or when the start request succeeds.
            if (printerService == null && !connected) {
                if (printerExists) {
                    Logger.debugAlt("ACR2AIDLDriver", "有实体ACR打印机");

                    try {
                        Intent intent = new Intent("com.meituan.printerservice.PRINTER");
                        intent.setPackage("com.meituan.printerservice");
                        context.startService(intent);
                        return true;
                    } catch (Exception e) {
                        Logger.debugAlt("ACR2AIDLDriver", "打印服务不存在");
                        Logger.error(e);
                        return false;
                    }
                }
                return false;
            }
            return true;
        }

        public enum ACR_PRINTJOB_STATUS {
            SUCCESS(1, "打印成功"),

            FAILURE_DISCONNECTION(-1, "打印机没有连接"),

            FAILURE_PAPER_OUT(-2, "缺纸"),

            FAILURE_OVER_HEAT(-3, "过热"),

            FAILURE_RETRY_TIMEOUT(-4, "重试超时，错误未知"),

            FAILURE_UPDATING(-5, "打印机正在升级固件，可稍后重试"),

            FAILURE_EXCEPTION(-6, "打印异常、错误未知");

            int code;
            String msg;

            ACR_PRINTJOB_STATUS(int code, String msg) {
                this.code = code;
                this.msg = msg;
            }

            /**
             * An unknown code maps to FAILURE_EXCEPTION.
             */
            public static ACR_PRINTJOB_STATUS fromCode(int code) {
                for (ACR_PRINTJOB_STATUS mStatus : ACR_PRINTJOB_STATUS.values()) {
                    if (mStatus.code == code) {
                        return mStatus;
                    }
                }
                return FAILURE_EXCEPTION;
            }
        }

        public enum ACR_PRINTER_STATUS {
            OK(1, "正常"),

            PRINTER_NOT_EXIT(-1, "不存在打印机或者获取打印机异常"),

            PRINTER_UPDATING(-2, "正在升级"),

            PRINTER_PAPER_OUT(-3, "缺值"),

            PRINTER_OVER_HEAT(-4, "过热");

            int code;
            String msg;

            ACR_PRINTER_STATUS(int code, String msg) {
                this.code = code;
                this.msg = msg;
            }

            /**
             * An unknown code maps to PRINTER_NOT_EXIT; this lookup only formats the status logged
             * on connect.
             */
            public static ACR_PRINTER_STATUS fromCode(int code) {
                for (ACR_PRINTER_STATUS mStatus : ACR_PRINTER_STATUS.values()) {
                    if (mStatus.code == code) {
                        return mStatus;
                    }
                }
                return PRINTER_NOT_EXIT;
            }
        }
    }//end inner class: ACR2Helper

}
