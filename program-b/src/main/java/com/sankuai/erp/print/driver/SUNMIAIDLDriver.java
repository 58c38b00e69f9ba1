/*
 * Drives a receipt printer reached through a bound AIDL print service. Jobs are rendered to
 * ESC/POS bytes and sent in slices, and the result comes back through a shared callback. onInit
 * asks the SunmiServiceBinder singleton for the service and calls printerInit. The success
 * callback then starts a PrintSendThread and sets the driver to OK. That thread polls the job
 * queue, prints one job at a time, and waits until the callback moves the job out of WAITING or a
 * timeout passes. A broadcast receiver maps printer-state intents to driver status, which both the
 * callback and the send loop check before acting.
 */
package com.sankuai.erp.print.driver;

import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.RemoteException;
import android.provider.Settings;
import android.text.TextUtils;

import com.sankuai.erp.platform.component.log.Logger;
import com.sankuai.erp.print.PrintConfig;
import com.sankuai.erp.print.constant.PrintServiceStatusEnum;
import com.sankuai.erp.print.data.bean.PrintJob;
import com.sankuai.erp.print.device.PrintDriverStatus;
import com.sankuai.erp.print.device.PrintEventDispatcher;
import com.sankuai.erp.print.parser.instruction.EscParser;
import com.sankuai.erp.print.parser.instruction.EscPosBuilder;
import com.sankuai.erp.print.schdule.PrintJobStatusEnum;
import com.sankuai.erp.print.utils.CommonUtils2;
import com.sankuai.erp.print.utils.TimeUtils;

import java.lang.ref.WeakReference;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Printer driver whose status moves through CONNECTING, OK and DISCONNECT. onInit, the shared
 * callback and onClose change it, and broadcast intents can also set paper or error states.
 */
public class SUNMIAIDLDriver extends PrinterContext {

    /**
     * Holds the service handed over by onServiceReady, which can be null. printJob and
     * openCashDrawer call into it, so it must be set before the send thread starts.
     */
    private woyou.aidlservice.jiuiv5.IWoyouService sunmiService;
    /**
     * At most one send thread is referenced here; releaseSendThread stops it and drops the
     * reference before a new one is created.
     */
    private PrintSendThread sendThread;

    /**
     * 主回调函数
     */
    private woyou.aidlservice.jiuiv5.ICallback serviceCallback = new woyou.aidlservice.jiuiv5.ICallback.Stub() {

        // printerInit and every sendRAWData slice share this callback. Its meaning depends on
        // driver status: while CONNECTING it reports initialisation, and while OK it reports a
        // print. A job sent in several slices can produce several results, but only a result that
        // finds the job WAITING changes it; later ones are logged.
        @Override
        public void onRunResult(final boolean isSuccess, final int code, final String data)
                throws RemoteException {
            Logger.debugAlt("PTR|SUNMI", "商米打印机主回调函数success=" + isSuccess + " code=" + code + " msg=" + data);
            if (isSuccess) {
                // A、初始化成功
                if (getStatus() == PrintDriverStatus.CONNECTING) {
                    Logger.debugAlt("PTR|SUNMI", "商米打印机初始化成功，置设备为OK状态，启动数据发送线程");
                    // Stops any earlier thread so that a repeated init success never leaves two
                    // threads polling the same queue.
                    releaseSendThread();
                    sendThread = new PrintSendThread();
                    sendThread.start();
                    // Status is set after start; the new thread just sleeps in 100 ms steps until
                    // it sees OK.
                    setStatus(PrintDriverStatus.OK);

                    // B、打印指令后，操作返回
                } else if (getStatus() == PrintDriverStatus.OK) {
                    // The result is matched to whatever job pollJob returns, on the assumption
                    // that it is the job printJob is waiting on.
                    PrintJob job = pollJob();
                    if (job != null) {
                        if (job.getStatus() == PrintJobStatusEnum.WAITING) {
                            Logger.verbose("PTR|SUNMI", "商米打印机作业等待状态，并且这次成功了" + job.getJobId());
                            job.setStatus(PrintJobStatusEnum.DONE);
                        } else {
                            Logger.error("PTR|SUNMI", "onRunResult true，商米打印机队列中状态异常了" + job.getJobId());
                        }
                    } else {
                        Logger.error("PTR|SUNMI", "商米打印机作业等待状态，非数据通知");
                    }
                }
            } else {
                // A、初始化失败
                if (getStatus() == PrintDriverStatus.CONNECTING) {
                    Logger.error("PTR|SUNMI", "商米打印机初始化失败，设备无法打开");
                    // A failed init leaves no send thread running, so queued jobs stay unprinted
                    // until onInit runs again.
                    setStatus(PrintDriverStatus.DISCONNECT);

                    // B、其他状态
                } else if (getStatus() == PrintDriverStatus.OK) {
                    Logger.error("PTR|SUNMI", "商米打印机连接状态，状态异常");
                    PrintJob job = pollJob();
                    if (job != null) {
                        if (job.getStatus() == PrintJobStatusEnum.WAITING) {
                            job.setStatus(PrintJobStatusEnum.FAULT);
                        } else {
                            Logger.error("PTR|SUNMI", "onRunResult false，商米打印机队列中状态异常了" + job.getJobId());
                        }
                    }
                }
            }
        }
    };

    /**
     * The receiver is registered at construction, so printer broadcasts can change status even
     * before onInit.
     */
    public SUNMIAIDLDriver(Context ct, String deviceId) {
        super(ct, deviceId, 0);
        // Must be assigned before registerReceiver, which registers through context2.
        this.context2 = ct;
        if (ct == null)
            Logger.error("PrintSDK", "sdjfklj is null!");
        registerReceiver();
    }

    /**
     * Only raises the stop flag and does not join. The old thread finishes its current iteration
     * and exits at its next loop check.
     */
    private void releaseSendThread() {
        if (sendThread != null) {
            sendThread.stopRunning();
            sendThread = null;
        }
    }

    /**
     * 打印数据发送线程
     */
    private class PrintSendThread extends Thread {
        /**
         * Inverted flag: false means keep looping, and stopRunning sets it true to end both the
         * main loop and the wait loop in printJob.
         */
        private boolean running = false;

        @Override
        public void run() {
            while (!running) {
                synchronized (this) {
                    PrintJob job = pollJob();
                    if (job == null) {
                        // No job yet: poll again after 100 ms.
                        CommonUtils2.sleep(100);
                        continue;
                    }
                    // A job is queued but the printer is not OK, for example missing paper. The
                    // loop waits without touching the job, so it is retried once status returns to
                    // OK.
                    if (getStatus() != PrintDriverStatus.OK) {
                        CommonUtils2.sleep(100);
                        continue;
                    }
                    try {
                        printJob(job);
                    } catch (Exception ex) {
                        Logger.error("tssg", ex);
                        // Any exception ends this driver session: status becomes DISCONNECT and
                        // this same thread is told to stop.
                        onClose();

                        Logger.error("PTR|SUNMI", "####商米由异常引发，打印作业失败" + job.getPuid() + "-" + job.getJobId());
                    }
                }
            }
        }

        /**
         * Allows 5000 ms plus 2 ms per byte. It runs after printJob has replaced the job's data
         * with the built buffer, so for 10000 built bytes the timeout is 5000 + 20000 = 25000 ms.
         */
        private int calculateTimeout(PrintJob job) {
            int timeout = 5000 + job.getPrintData().length * 2;
            Logger.debug("PTR|SUNMI", MessageFormat.format("反馈超时时间为{0}毫秒", timeout));
            return timeout;
        }

        /**
         * #I、打印数据
         */
        private void printJob(PrintJob job) throws RemoteException {
            // Skips the job if the thread was stopped between polling and printing.
            if (running) {
                return;
            }

            // 开钱箱
            if (job.isOpenBox()) {
                // The drawer result is only logged. The job is marked DONE and reported as
                // successful without waiting for it, and no counter is incremented.
                openCashDrawer();

                job.setStatus(PrintJobStatusEnum.DONE);
                completeJob();

                PrintEventDispatcher.getInstance().notifyJobSuccess(getDeviceId(), job.getJobId(), job.getReason());
                return;
            }

            byte[] printData;
            if (!TextUtils.isEmpty(job.getTemplate())) {
                // A non-empty template is rendered to ESC/POS bytes at the job's width. Otherwise
                // the job's raw print data is used as is.
                printData = new EscParser(context2, job.getWidth(), job.getTemplate()).parseDocument().toBytes();
            } else {
                // 正式打印数据
                printData = job.getPrintData();
            }
            // With no data to send, the job is completed and reported as failed.
            if (printData == null) {
                job.setStatus(PrintJobStatusEnum.FAULT);
                completeJob();
                PrintEventDispatcher.getInstance().notifyJobFailure(getDeviceId(), job.getJobId(),
                        PrintServiceStatusEnum.PRINTER_SEND_DATA_FAILED.getMessage());
                return;

            }

            // 辅助内容
            EscPosBuilder builder = new EscPosBuilder();

            // 水印
            if (PrintConfig.getInstance().isDebugMode()) {
                builder.lineFeed();
                // Prints the current success count in double size, so printed slips can be matched
                // to the counter in debug mode.
                builder.doubleWidthHeight().writeRaw(String.valueOf(getCounters().getCount()).getBytes());
                builder.lineFeed();
            }

            // 补打标识
            if (job.isRePrint()) {
                // The reprint banner is printed when an earlier attempt failed on disconnect and
                // set the reprint flag.
                builder.lineFeed().doubleWidthHeight();
                builder.alignCenter();
                builder.writeText("*补打*");
                builder.alignLeft();
                builder.writeText("请与上一张单据核对是否重复");
                builder.lineFeed();
            }

            // 打印作业ID
            if (PrintConfig.getInstance().isSilentMode()) {
                builder.doubleWidthHeight();
                builder.writeText("jobId:" + job.getJobId() + "\n");
            }


            // The document itself goes after all header lines, so header output never lands after
            // the cut.
            builder.writeRaw(printData);
            builder.feed(4);
            builder.writeRaw(EscPosBuilder.CUT_PAPER);

            // 水印
            if (PrintConfig.getInstance().isDebugMode()) {
                builder.lineFeed();
                builder.doubleWidthHeight();
                builder.writeRaw(String.valueOf(getCounters().getCount()).getBytes());
            }
            // This byte array is what is sent and is also stored back on the job, replacing the
            // original data.
            byte[] strData = builder.toBytes();
            // 按16384字节分段发送
            int s = 0;
            // Sends the built buffer in slices of at most 16384 bytes. For 40000 bytes that is
            // 16384, 16384 and 7232. The loop ends when s reaches the length exactly, so the last
            // slice is clamped to the end. A RemoteException on one slice is logged, marks the job
            // FAULT and stops the remaining slices.
            // The job must be WAITING for serviceCallback to turn it into DONE or FAULT. The wait
            // loop below also stops as soon as it leaves WAITING.
            job.setPrintData(strData);
            job.setStatus(PrintJobStatusEnum.WAITING);
            while (s != strData.length) {
                int e = s + 16384;
                if (e >= strData.length)
                    e = strData.length;
                // Each slice is a fresh copy. The service receives independent buffers, and the
                // same callback receives each slice's result.
                byte[] buff = Arrays.copyOfRange(strData, s, e);
                s = e;
                try {
                    sunmiService.sendRAWData(buff, serviceCallback);
                } catch (RemoteException e1) {
                    Logger.error("PrintSDK", e1.getMessage());
                    job.setStatus(PrintJobStatusEnum.FAULT);
                    break;
                }
            }


            // Measured from after the last slice is sent, so slow slicing does not eat into the
            // wait.
            int timeout = calculateTimeout(job);
            long stamp = TimeUtils.getChinaTimeMillis();
            // 等待打印机回调结果或超时
            while (true) {
                if (running) {
                    break;
                }
                if (getStatus() != PrintDriverStatus.OK) {
                    break;
                }
                if (job.getStatus() != PrintJobStatusEnum.WAITING) {
                    break;
                }
                if (stamp + timeout < TimeUtils.getChinaTimeMillis()) {
                    break;
                }
                CommonUtils2.sleep(500);
            }

            // 断开连接了
            if (getStatus() != PrintDriverStatus.OK) {
                Logger.debugAlt("PrintSDK", "广播发现设备断开,设置补打标志位");
                job.setReason("设备断开，打印失败");
                job.setRePrint(true);

                Logger.debugAlt("PTR|SUNMI", MessageFormat.format("商米打印机{0}: 作业{1}设置重打标志位", getDeviceId(),
                        job.getJobId()));
                PrintEventDispatcher.getInstance().notifyJobFailure(getDeviceId(), job.getJobId(),
                        PrintServiceStatusEnum.PRINTER_NOT_READY.getMessage());
                completeJob();
                return;
            }

            // 清除补打标志位
            job.setRePrint(false);
            // A timeout with no callback is reported as success with reason "打印机超时", because the
            // printer already holds the data. It then falls through to the counting step below.
            if (job.getStatus() == PrintJobStatusEnum.WAITING) {
                Logger.error("PTR|SUNMI", "商米打印机超时，打印机已经收到数据，等待纸张OK后自动打印" + job.getJobId());
                job.setStatus(PrintJobStatusEnum.DONE);
                job.setReason("打印机超时");

                PrintEventDispatcher.getInstance().notifyJobSuccess(getDeviceId(), job.getJobId(), job.getReason());
            } else if (job.getStatus() == PrintJobStatusEnum.DONE) {
                // 打印成功
                job.setReason("");
                PrintEventDispatcher.getInstance().notifyJobSuccess(getDeviceId(), job.getJobId(), job.getReason());
            } else if (job.getStatus() == PrintJobStatusEnum.FAULT) {
                // 打印失败
                Logger.error("PTR|SUNMI", "商米打印机返回错误" + job.getJobId());
                PrintEventDispatcher.getInstance().notifyJobFailure(getDeviceId(), job.getJobId(),
                        PrintServiceStatusEnum.PRINTER_SEND_DATA_FAILED.getMessage());
                // Only the FAULT branch completes here; DONE jobs, including timed-out ones now
                // set to DONE, are completed in the counting step below.
                completeJob();
            }
            // 销账
            if (job.getStatus() == PrintJobStatusEnum.DONE) {
                getCounters().increment();
                getCounters().setLastValue(TimeUtils.getChinaTimeMillis());
                completeJob();

                Logger.verbose("PTR|SUNMI", "打印成功，任务出栈 -> " + job.getJobId());
            }
        }

        /**
         * Not synchronized; run and printJob read the flag without taking a lock.
         */
        public void stopRunning() {
            running = true;
        }

    }

    private SUNMIDeviceReceiver deviceReceiver;

    /**
     * Static and holding the driver only weakly, so a registered receiver does not keep a
     * discarded driver alive. Once the driver is collected, intents are ignored.
     */
    public static class SUNMIDeviceReceiver extends BroadcastReceiver {

        private WeakReference<SUNMIAIDLDriver> mDriverReference;

        public SUNMIDeviceReceiver(SUNMIAIDLDriver priner) {
            mDriverReference = new WeakReference<SUNMIAIDLDriver>(priner);
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            SUNMIAIDLDriver driver = mDriverReference.get();
            if (intent == null || driver == null) {
                return;
            }
            String action = intent.getAction();
            if ("woyou.aidlservice.jiuv5.OUT_OF_PAPER_ACTION".equals(action)) {
                Logger.error("PTR|SUNMI", "商米打印机缺纸");
                driver.setStatus(PrintDriverStatus.MISS_PAPER);
            } else if ("woyou.aidlservice.jiuv5.ERROR_ACTION".equals(action)) {
                Logger.error("PTR|SUNMI", "商米打印机打印错误");
                driver.setStatus(PrintDriverStatus.FATAL_ERROR);
            } else if ("woyou.aidlservice.jiuv5.NORMAL_ACTION".equals(action)) {
                Logger.error("PTR|SUNMI", "商米打印机打印正常");
                // NORMAL only restores OK from paper or error states. CONNECTING and DISCONNECT
                // are left for the init callback and onInit to resolve.
                if (driver.getStatus() != PrintDriverStatus.CONNECTING
                        && driver.getStatus() != PrintDriverStatus.DISCONNECT) {
                    driver.setStatus(PrintDriverStatus.OK);
                }
            } else if ("woyou.aidlservice.jiuv5.OVER_HEATING_ACITON".equals(action)) {
                Logger.error("PTR|SUNMI", "商米打印机打印过热");
                driver.setStatus(PrintDriverStatus.RECOVERABLE_ERROR);
            } else if ("woyou.aidlservice.jiuv5.FIRMWARE_UPDATING_ACITON".equals(action)) {
                // Firmware updates are only logged; driver status is unchanged.
                Logger.error("PTR|SUNMI", "商米打印机固件升级");
            }
        }
    }

    /**
     * Set from the constructor argument and used for receiver registration and the service binder.
     */
    private Context context2;

    /**
     * Listens for the five printer-state actions that onReceive handles.
     */
    private void registerReceiver() {
        deviceReceiver = new SUNMIDeviceReceiver(this);
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("woyou.aidlservice.jiuv5.OUT_OF_PAPER_ACTION");
        intentFilter.addAction("woyou.aidlservice.jiuv5.ERROR_ACTION");
        intentFilter.addAction("woyou.aidlservice.jiuv5.NORMAL_ACTION");
        intentFilter.addAction("woyou.aidlservice.jiuv5.OVER_HEATING_ACITON");
        intentFilter.addAction("woyou.aidlservice.jiuv5.FIRMWARE_UPDATING_ACITON");
        if (context2 == null)
            Logger.error("PrintSDK", "NULLLLLLL");
        context2.registerReceiver(deviceReceiver, intentFilter);
    }

    /**
     * Unregistering a receiver that is not registered throws, so this is tolerated, which makes
     * repeated onIdle calls harmless. deviceReceiver is kept, not cleared.
     */
    private void unregisterReceiver() {
        if (deviceReceiver != null) {
            try {
                context2.unregisterReceiver(deviceReceiver);
            } catch (Exception ex) {
                Logger.debug("SUNMI Receiver is not registered， don't need to unregister!");
            }
        }
    }

    /**
     * Status goes to CONNECTING first, so the callback's first success counts as init success. If
     * the service is already bound, onServiceReady may run before this method returns.
     */
    @Override
    public synchronized void onInit() {
        setStatus(PrintDriverStatus.CONNECTING);
        SunmiServiceBinder.getInstance(context2).requestConnection(new SunmiServiceBinder.ServiceCallback() {
            @Override
            public void onServiceReady(woyou.aidlservice.jiuiv5.IWoyouService serv) {
                sunmiService = serv;
                // A null service means the bind failed or the service disconnected later, since
                // onServiceDisconnected also passes null.
                if (serv == null) {
                    setStatus(PrintDriverStatus.DISCONNECT);
                    Logger.error("PTR|SUNMI", "商米服务注册失败，设备置为断开状态......");
                    return;
                }
                try {
                    // Init success or failure arrives later through serviceCallback, which starts
                    // the send thread or sets DISCONNECT.
                    serv.printerInit(serviceCallback);
                    Logger.debugAlt("PTR|SUNMI", "商米服务初始化完毕......");
                } catch (Exception ex) {
                    Logger.error("PTR|SUNMI", "商米服务初始化异常");
                    setStatus(PrintDriverStatus.DISCONNECT);
                }
            }
        });
    }

    /**
     * Callable from the send thread itself after an exception; stopping is only a flag, so no
     * deadlock waits on that thread.
     */
    @Override
    public synchronized void onClose() {
        setStatus(PrintDriverStatus.DISCONNECT);
        releaseSendThread();
    }

    /**
     * Full teardown: stop sending, clear queued jobs, report DISCONNECT, drop the receiver, then
     * unbind the shared service and clear the binder singleton.
     */
    @Override
    public void onIdle() {
        super.onIdle();
        Logger.debugAlt("PTR|SUNMI", getDeviceId() + " release");
        onClose();
        getScheduler().clear();
        PrintEventDispatcher.getInstance().notifyDeviceStatus(getDeviceId(), PrintDriverStatus.DISCONNECT);
        unregisterReceiver();
        SunmiServiceBinder.getInstance(context2).unbind();
    }

    /**
     * 开钱箱
     */
    private void openCashDrawer() throws RemoteException {
        Logger.debugAlt("PTR|SUNMI", "打开钱箱的操作");
        try {
            sunmiService.openDrawer(new woyou.aidlservice.jiuiv5.ICallback.Stub() {

                @Override
                public void onRunResult(boolean isSuccess, int mcode, String data) throws RemoteException {
                    if (isSuccess) {
                        Logger.debugAlt("PTR|SUNMI", "钱箱开启成功");
                    } else {
                        Logger.error("PTR|SUNMI", "钱箱开启失败");
                    }
                }
            });
        } catch (RemoteException e) {
            Logger.error("PrintSDK", e.getMessage());
            throw e;
        }
    }

    /**
     * A single shared binder. It binds once to the print service, queues callers while binding,
     * and hands the same service to every registered callback.
     */
    public static class SunmiServiceBinder {

        /**
         * Guards bound and callbacks, which are read and changed from requestConnection and from
         * the connection callbacks.
         */
        private final Object lock;
        private woyou.aidlservice.jiuiv5.IWoyouService service;
        private Intent bindIntent;
        private ServiceConnection serviceConnection;
        private WeakReference<Context> contextRef;
        /**
         * True while a bind is pending. The first requester sets it, and connect or disconnect
         * clears it, so only one bind is started at a time.
         */
        private boolean bound;
        private List<ServiceCallback> callbacks;
        private static SunmiServiceBinder instance;

        public SunmiServiceBinder(Context context) {
            bound = false;
            bindIntent = new Intent();
            // Integer.MIN_VALUE is the default for the "hasPrinter" setting read, so an absent
            // setting can be told apart from any stored value.
            unsetHasPrinter = Integer.MIN_VALUE;
            // When the remote process dies, this unlinks itself, clears the service and binds
            // again. Callbacks stay in the list, so registered drivers hear about the new service
            // on reconnect.
            deathRecipient = new IBinder.DeathRecipient() {
                @Override
                public void binderDied() {
                    if (service != null) {
                        service.asBinder().unlinkToDeath(deathRecipient, 0);
                        service = null;
                    }
                    bindSunmiService();
                }
            };
            serviceConnection = new ServiceConnection() {
                @Override
                public void onServiceDisconnected(ComponentName name) {
                    // Every registered driver gets null here, which its onServiceReady turns into
                    // DISCONNECT.
                    service = null;
                    synchronized (lock) {
                        bound = false;
                        for (int i = 0; i < callbacks.size(); i++) {
                            if (callbacks.get(i) != null) {
                                callbacks.get(i).onServiceReady(null);
                            }
                        }
                    }
                }

                @Override
                public void onServiceConnected(ComponentName name, IBinder service2) {
                    SunmiServiceBinder.this.service = woyou.aidlservice.jiuiv5.IWoyouService.Stub.asInterface(service2);
                    if (contextRef != null) {
                        // An absent setting, or a value of 1, continues to the model probe; any
                        // other value takes the early return below.
                        int hasPrinter = Settings.Global.getInt(contextRef.get().getApplicationContext().getContentResolver(), "hasPrinter", unsetHasPrinter);
                        if ((hasPrinter != 1) && (hasPrinter != unsetHasPrinter)) {
                            try {
                                service2.linkToDeath(deathRecipient, 0);
                            } catch (RemoteException e) {
                                e.printStackTrace();
                            }
                            // On this path the service is kept and linked for death notification,
                            // but no callback is told and bound stays true.
                            return;
                        }
                        try {
                            // The model string is fetched only as a probe; if it or any later call
                            // throws, printerId is cleared, otherwise it is set to a fixed value.
                            service.getPrinterModal().trim();
                            printerId = "T1-GPIOINT";
                            Logger.debugAlt("PTR|SUNMI", "商米物理打印机ID为" + printerId);

                            Logger.debugAlt("PTR|SUNMI", "商米ServiceVersion=" + service.getServiceVersion().trim());
                            Logger.debugAlt("PTR|SUNMI", "商米PrinterSerialNo=" + service.getPrinterSerialNo().trim());
                            Logger.debugAlt("PTR|SUNMI", "商米PrinterVersion=" + service.getPrinterVersion().trim());
                            Logger.debugAlt("PTR|SUNMI", "商米OpenDrawerTimes=" + service.getOpenDrawerTimes());
                        } catch (Exception ex) {
                            Logger.error("PTR|SUNMI", "无法获取商米打印机型号");
                            printerId = null;
                        }
                    }
                    // The callback list is never cleared, so every driver that ever requested a
                    // connection is notified on each connect.
                    synchronized (lock) {
                        bound = false;
                        for (int i = 0; i < callbacks.size(); i++) {
                            if (callbacks.get(i) != null) {
                                callbacks.get(i).onServiceReady(SunmiServiceBinder.this.service);
                            }
                        }
                    }
                }
            };
            contextRef = new WeakReference<Context>(context);
            lock = new Object();
            callbacks = new ArrayList<ServiceCallback>();
        }
        private IBinder.DeathRecipient deathRecipient;
        private int unsetHasPrinter;
        private static String SERVICE_PACKAGE = "woyou.aidlservice.jiuiv5";
        private static String SERVICE_ACTION = "woyou.aidlservice.jiuiv5.IWoyouService";
        private String printerId;

        /**
         * Used only for rebinding after binder death; it does not call startService and ignores
         * any exception. Flag 1 is Context.BIND_AUTO_CREATE.
         */
        private void bindSunmiService() {
            try {
                Intent intent = new Intent();
                intent.setPackage(SERVICE_PACKAGE);
                intent.setAction(SERVICE_ACTION);
                Context context = contextRef.get();
                if (context != null) {
                    context.bindService(intent, serviceConnection, 1);
                }
            } catch (Exception exception) {
            }
        }

        /**
         * The first context passed wins; later arguments are ignored until unbind clears the
         * instance.
         */
        public static SunmiServiceBinder getInstance(Context context) {
            if (instance == null) {
                instance = new SunmiServiceBinder(context);
            }
            return instance;
        }

        public String getPrinterId() {
            return printerId;
        }

        /**
         * With a live service, the printer id is refreshed and the callback invoked at once.
         * Otherwise the first caller starts the bind, and every caller is queued until the bind
         * completes.
         */
        public void requestConnection(ServiceCallback callback) {
            // If the context has already been collected, the request returns without queuing or
            // invoking the callback.
            if (service == null) {
                Context context = contextRef.get();
                if (context == null) {
                    return;
                }
                synchronized (lock) {
                    if (!bound) {
                        Logger.debugAlt("PTR|SUNMI", "正在绑定商米打印机服务");
                        bound = true;
                        if (!callbacks.contains(callback)) {
                            callbacks.add(callback);
                        }
                        bindIntent.setPackage(SERVICE_PACKAGE);
                        bindIntent.setAction(SERVICE_ACTION);
                        // The service is started and then bound, and unbind mirrors this with
                        // unbindService and stopService.
                        context.startService(bindIntent);
                        context.bindService(bindIntent, serviceConnection, 1);
                    } else {
                        Logger.debugAlt("PTR|SUNMI", "绑定中，添加到通知队列中");
                        if (!callbacks.contains(callback)) {
                            callbacks.add(callback);
                        }
                    }
                }
            } else {
                try {
                    if (contextRef != null) {
                        Context context = contextRef.get();
                        if (context != null) {
                            int hasPrinter = Settings.Global.getInt(context.getApplicationContext().getContentResolver(), "hasPrinter", unsetHasPrinter);
                            // Same settings check as on connect, but here the callback is invoked
                            // whatever the result.
                            if ((hasPrinter == 1) || (hasPrinter == unsetHasPrinter)) {
                                service.getPrinterModal().trim();
                                printerId = "T1-GPIOINT";
                            }
                        }
                    }
                } catch (Exception ex) {
                    Logger.error("PTR|SUNMI", "无法获取商米打印机型号");
                    printerId = null;
                }
                if (callback != null) {
                    callback.onServiceReady(service);
                }
            }
        }

        /**
         * The inner null check repeats the outer one. With no live service nothing is unbound, but
         * the singleton is still cleared.
         */
        public void unbind() {
            if (service != null) {
                Context context = contextRef.get();
                if (context != null && service != null) {
                    context.unbindService(serviceConnection);
                    context.stopService(bindIntent);
                    service = null;
                }
            }
            // Clearing the singleton makes the next getInstance build a fresh binder with an empty
            // callback list and the new context.
            if (instance != null)
                instance = null;
        }

        /**
         * Receives the bound service, or null on disconnect or failure.
         */
        public interface ServiceCallback {
            void onServiceReady(woyou.aidlservice.jiuiv5.IWoyouService service);
        }
    }
}
