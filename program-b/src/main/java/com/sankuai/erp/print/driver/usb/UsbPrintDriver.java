/*
 * Drives a USB-host printer. The constructor sets the shared chunk and timeout values from the
 * device id. onInit and requestConnect queue connectDevice on a single command thread; it opens
 * the device directly when permission is held and otherwise asks the system for it on a separate
 * one-task executor. Opening claims an interface and starts a PrintWorkerThread that polls jobs,
 * turns each into bytes and writes them in chunks through the lock-guarded bulkWrite. The worker
 * sends only while status is OK and drops it to DISCONNECT on a failed send. onClose stops the
 * worker; onIdle also clears the scheduler and shuts both executors.
 */
package com.sankuai.erp.print.driver.usb;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.hardware.usb.UsbConstants;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbDeviceConnection;
import android.hardware.usb.UsbEndpoint;
import android.hardware.usb.UsbInterface;
import android.hardware.usb.UsbManager;
import android.os.Build;

import com.sankuai.erp.platform.component.log.Logger;
import com.sankuai.erp.print.PrintConfig;
import com.sankuai.erp.print.constant.PrintJobTypeEnum;
import com.sankuai.erp.print.constant.PrintServiceStatusEnum;
import com.sankuai.erp.print.data.bean.PrintJob;
import com.sankuai.erp.print.device.PrintDriverStatus;
import com.sankuai.erp.print.device.PrintEventDispatcher;
import com.sankuai.erp.print.device.PrinterManager;
import com.sankuai.erp.print.driver.PrinterContext;
import com.sankuai.erp.print.parser.instruction.EscParser;
import com.sankuai.erp.print.parser.instruction.EscPosBuilder;
import com.sankuai.erp.print.parser.instruction.TsplParser;
import com.sankuai.erp.print.schdule.PrintJobStatusEnum;
import com.sankuai.erp.print.utils.CommonUtils2;
import com.sankuai.erp.print.utils.HexUtils;
import com.sankuai.erp.print.utils.TimeUtils;

import java.text.MessageFormat;
import java.util.Arrays;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.SynchronousQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

/**
 * USB-Host方式连接，设备需要获取USB权限
 * 可以继承，根据需要，进行修改打印逻辑
 */
public class UsbPrintDriver extends PrinterContext {

    protected static int printWaitMs = 1000;

    //写入批次-按byte
    protected static int chunkSize = 5000;

    //写入等待
    protected static int writeIntervalMs = 100;

    //usb bulk写入等待时间
    protected static int bulkTimeoutMs = 3000;

    //工作线程结构
    protected PrintWorkerThread transferThread;

    /**
     * Kept for the USB system service, the template parsers and the permission PendingIntent.
     */
    public Context  context3;

    protected UsbManager usbManager;
    //权限请求线程
    private ExecutorService permissionExecutor;
    //命令线程
    private ExecutorService commandExecutor;

    /**
     * Taken by both bulkWrite and PrintWorkerThread.release, so a connection is never closed and
     * set to null while a bulk transfer on it is running.
     */
    private Lock lock = new ReentrantLock();

    /**
     * USB打印机
     */
    public UsbPrintDriver(Context context, String printerContext) {
        super(context, printerContext, 2);
        // INIT is among the statuses connectDevice accepts, so the first onInit or requestConnect
        // goes on to open the device or request permission.
        setStatus(PrintDriverStatus.INIT);

        // The timeout fields are static, so this call sets the write pause, chunk size and bulk
        // timeout for every driver instance, and the values of the most recently constructed
        // driver apply to all of them.
        applyDeviceTimeouts(printerContext);
        context3 = context;
        usbManager = (UsbManager) context3.getSystemService(Context.USB_SERVICE);
        // One thread, a SynchronousQueue and DiscardPolicy: a permission task submitted while
        // another is still running is dropped without error instead of waiting.
        permissionExecutor = new ThreadPoolExecutor(1, 1, 0, TimeUnit.SECONDS,
                new SynchronousQueue<Runnable>(),
                new ThreadPoolExecutor.DiscardPolicy());
        commandExecutor = Executors.newSingleThreadExecutor();
    }

    private void applyDeviceTimeouts(String printerContext) {
        // Each test asks whether the literal contains printerContext, so an id matches when it is
        // a substring of the literal, and the first matching branch wins. The arguments are the
        // pause between chunks in ms, the chunk size in bytes and the bulk timeout in ms; the
        // first branch, for instance, writes 2000-byte chunks 10 ms apart with a 15000 ms timeout.
        if ("/4070/33054".contains(printerContext)) {
            configureTimeouts(10, 2000, 15000);
        } else if ("/4070/33054/00130011022DD8DD000012BB".contains(printerContext)) {
            configureTimeouts(10, 5000, 3000);
        } else if ("/1155/22304".contains(printerContext)) {
            configureTimeouts(10, 5000, 15000);
        } else if ("/26728/1536".contains(printerContext)) {
            configureTimeouts(100, 5000, 15000);
        } else if ("/26728/512".contains(printerContext)) {
            configureTimeouts(100, 5000, 15000);
        } else if ("/1137/85".contains(printerContext)) {
            configureTimeouts(100, 5000, 15000);
        } else if ("/1155/1803".contains(printerContext)) {
            configureTimeouts(100, 5000, 15000);
        } else if ("/10473/649".contains(printerContext)) {
            configureTimeouts(100, 5000, 15000);
        } else {
            // With no match, chunks are 5000 bytes and 100 ms apart, with a 15000 ms timeout, the
            // same values as several explicit branches above.
            configureTimeouts(100, 5000, 15000);
        }
    }

    /**
     * Builds "/vendorId/productId" and, on API 21 or later with a non-null serial, appends
     * "/serial"; vendor 1, product 2 and serial "A" give "/1/2/A", and "/1/2" without a serial. A
     * null device yields an empty string.
     */
    public static String buildDeviceId(UsbDevice device) {
        Logger.debugAlt("PrintSDK", "将要获取USB打印机列表");
        if (device != null) {
            StringBuilder builder = new StringBuilder();
            builder.append("/").append(device.getVendorId());
            builder.append("/").append(device.getProductId());
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                String serialNumber = device.getSerialNumber();
                if (serialNumber != null) {
                    builder.append("/").append(String.valueOf(serialNumber));
                }
            }
            Logger.debugAlt("PrintSDK", "查询USB列表:" + builder.toString());
            return builder.toString();
        }
        return "";
    }

    //完成权限申请和链接
    @Override
    public void onInit() {
        // Once releaseResources has shut this executor down, the call returns at once, so a driver
        // that went idle is not reconnected through onInit.
        if (commandExecutor.isShutdown() || commandExecutor.isTerminated()) {
            return;
        }
        commandExecutor.execute(new Runnable() {
            @Override
            public void run() {
                connectDevice();
            }
        });
    }

    //实现关闭方法
    @Override
    public void onClose() {
        if (commandExecutor.isShutdown() || commandExecutor.isTerminated()) {
            return;
        }

        // The disconnect is queued behind any pending connect, so a close issued just after onInit
        // runs once that connect has finished.
        commandExecutor.execute(new Runnable() {
            @Override
            public void run() {
                disconnectDevice();
            }
        });
    }

    @Override
    public void onIdle() {
        if (commandExecutor.isShutdown() || commandExecutor.isTerminated()) {
            return;
        }
        // Unlike onClose, the queued task also clears the scheduler and shuts both executors,
        // after which onInit, onClose and requestConnect all return without doing anything.
        commandExecutor.execute(new Runnable() {
            @Override
            public void run() {
                releaseResources();
            }
        });
    }

    /**
     * 主动发起连接
     */
    public void requestConnect() {
        if (commandExecutor.isShutdown() || commandExecutor.isTerminated()) {
            return;
        }
        commandExecutor.execute(new Runnable() {
            @Override
            public void run() {
                connectDevice();
            }
        });
    }

    /**
     * 创建传输通道线程
     */
    protected PrintWorkerThread createTransferThread(UsbDevice controlDevice,
                                                     UsbInterface usbInterface, UsbDeviceConnection connection) {
        // Subclasses override this to choose the writer; the base PrintWorkerThread treats a short
        // write as a failed job, while ChunkedBulkWriter resends the remainder.
        return new PrintWorkerThread(controlDevice, connection, usbInterface);
    }

    /**
     * processJob calls this for ESC_XML jobs. Apart from open-box jobs, the bytes come out as
     * PAGE_MODE, a debug counter, a header line, the ticket content, a four-line feed, the cut,
     * BEEP for business jobs, a second debug counter and ALL_BITS; the counters appear only in
     * debug mode.
     */
    protected EscPosBuilder buildPrintInstruction(PrintJob printJob) {

        EscPosBuilder escPosBuilder = new EscPosBuilder();
        byte[] printData = null;

        //判断如果是一条开钱箱指令，直接发送开钱箱指令
        if (printJob.isOpenBox()) {
            // An open-box job gets only the first drawer pulse: no page mode, cut or ALL_BITS, and
            // its template is never parsed.
            escPosBuilder.writeRaw(EscPosBuilder.DRAWER_PULSE_1);
            return escPosBuilder;
        }

        //如果XML模板生成的小票的命令为空，则对XML模板进行解析
        if (printJob.getPrintData() == null) {
            // The parsed bytes are stored on the job, so building the same job again reuses them;
            // a type other than ESC_XML or TSPL_XML stores null.
            byte[] printContent = null;
            if (PrintJobTypeEnum.ESC_XML == printJob.getType()) {
                EscParser printParser = new EscParser(context3
                        , printJob.getWidth()
                        , printJob.getTemplate());
                byte[] data = printParser.parseDocument().toBytes();
                printContent = data;
            } else if (PrintJobTypeEnum.TSPL_XML == printJob.getType()) {
                TsplParser parser = new TsplParser(context3
                        , printJob.getWidth()
                        , printJob.getTemplate());
                byte[] data = parser.parse().toByteArray();
                printContent = data;
            }
            printJob.setPrintData(printContent);
        }

        printData = printJob.getPrintData();

        //页模式
        escPosBuilder.writeRaw(EscPosBuilder.PAGE_MODE);

        //在调试模式下，输出
        if (PrintConfig.getInstance().isDebugMode()) {
            escPosBuilder.lineFeed();
            escPosBuilder.writeRaw(String.valueOf(getCounters().getCount()).getBytes());
            escPosBuilder.lineFeed();
        }

        // Silent mode prints "jobId:" and the id on its own line ahead of the content; otherwise a
        // line of five spaces fills that place.
        if (PrintConfig.getInstance().isSilentMode()) {
            StringBuilder text = new StringBuilder();
            text.append("jobId:").append(printJob.getJobId()).append("\n");
            escPosBuilder.writeText(text.toString());
        } else {
            escPosBuilder.writeText("     \n");
        }

        //写入小票内容
        escPosBuilder.writeRaw(printData);

        //走4格空格
        escPosBuilder.feed(4);

        //走纸后的剪切纸命令
        escPosBuilder.writeRaw(EscPosBuilder.CUT_PAPER);

        //业务单据发送BEEP
        if (printJob.isBizz()) {
            escPosBuilder.writeRaw(EscPosBuilder.BEEP);
        }

        //在调试模式下，输出
        if (PrintConfig.getInstance().isDebugMode()) {
            escPosBuilder.lineFeed();
            escPosBuilder.alignLeft().writeRaw(String.valueOf(getCounters().getCount()).getBytes());
        }
        escPosBuilder.writeRaw(EscPosBuilder.ALL_BITS);
        return escPosBuilder;
    }

    /**
     * Because the fields are static, this changes every driver at once. writeChunks reads
     * chunkSize and writeIntervalMs on each loop pass, and bulkWrite reads bulkTimeoutMs on each
     * call, so a change made during a job applies from the next chunk.
     */
    public static void configureTimeouts(int writeInterval, int chunk, int bulk) {
        writeIntervalMs = writeInterval;
        chunkSize = chunk;
        bulkTimeoutMs = bulk;
    }

    private void connectDevice() {
        // Runs on the command thread. A driver that is already OK keeps its connection; status is
        // set to OK again and nothing is reopened.
        if (getStatus() == PrintDriverStatus.OK) {
            setStatus(PrintDriverStatus.OK);
            Logger.debugAlt("PrintSDK", MessageFormat.format("{0}已经可以工作的状态", getDeviceId()));
            return;
        }

        //查找USB设备
        final UsbDevice controlDevice = PrinterManager.getInstance().findUsbDevice(getDeviceId());
        // If PrinterManager finds no device for this id, status stays unchanged and the next
        // connect request tries again.
        if (controlDevice == null) {
            Logger.error("PrintSDK", "USB device 为空！");
            return;
        }

        //只有初始化、无权限、异常或者断开的状态，可以尝试主动链接
        if (getStatus() == PrintDriverStatus.DISCONNECT
                || getStatus() == PrintDriverStatus.INIT
                || getStatus() == PrintDriverStatus.FATAL_ERROR
                || getStatus() == PrintDriverStatus.PERMISSION) {
            // CONNECTING, CONNECTED and any other status outside the four checked ones skip this
            // block, so a request made during an open does nothing. When permission is already
            // held, the device is opened right here on the command thread.
            if (usbManager.hasPermission(controlDevice)) {
                Logger.debugAlt("PrintSDK", MessageFormat.format("{0}具有权限，直接链接", getDeviceId()));
                openUsbDevice(controlDevice);
            } else {
                if (permissionExecutor == null || permissionExecutor.isShutdown()) {
                    return;
                }
                permissionExecutor.execute(new Runnable() {
                    @Override
                    public void run() {
                        //正在申请权限或已有权限时不再申请
                        if (status == PrintDriverStatus.PERMISSION || usbManager.hasPermission(controlDevice)) {
                            return;
                        }
                        // Setting PERMISSION before the request makes later tasks return early.
                        // Because connectDevice still accepts PERMISSION, a repeated connect while
                        // a grant is pending queues a task that returns at once, and a connect
                        // made after the grant opens the device directly.
                        setStatus(PrintDriverStatus.PERMISSION);

                        try {
                            // The system answers with a broadcast carrying PrinterManager's
                            // permission action. Nothing here waits for it, so the device is
                            // opened only by a later onInit or requestConnect.
                            PendingIntent permissionIntent = PendingIntent.getBroadcast(
                                    context3, 0
                                    , new Intent(PrinterManager.getInstance().getPermissionAction()), 0);
                            usbManager.requestPermission(controlDevice, permissionIntent);
                        } catch (Exception e) {
                            Logger.error("PrintSDK", e);
                            // FATAL_ERROR is one of the statuses connectDevice accepts, so a later
                            // connect request retries.
                            setStatus(PrintDriverStatus.FATAL_ERROR);
                        }
                    }
                });
            }
        }
    }

    /**
     * Stops the worker and closes its connection but keeps the scheduler and both executors, so
     * requestConnect can open the device again.
     */
    private void disconnectDevice() {
        if (transferThread != null) {
            transferThread.release();
            transferThread = null;
        }
        Logger.debugAlt("PTR|USB", "USB打印机设备断开" + getDeviceId());
        setStatus(PrintDriverStatus.DISCONNECT);
    }

    private UsbInterface findPrinterInterface(UsbDevice device) {
        for (int i = 0; i < device.getInterfaceCount(); i++) {
            if (device.getInterface(i).getInterfaceClass() == UsbConstants.USB_CLASS_PRINTER) {
                return device.getInterface(i);
            }
        }
        return device.getInterface(0);
    }

    /**
     * Returns the count that bulkTransfer reports, or -1 once release has cleared the connection;
     * callers compare it with the chunk length.
     */
    private int bulkWrite(PrintWorkerThread worker, byte[] chunk) {
        lock.lock();
        try {
            return worker.connection != null
                    ? worker.connection.bulkTransfer(worker.writeEndpoint, chunk, chunk.length, bulkTimeoutMs)
                    : -1;
        } finally {
            lock.unlock();
        }
    }

    /**
     * Runs as a task on commandExecutor. It sends the DISCONNECT event straight to the dispatcher
     * without changing this driver's status field. shutdownNow then drops any tasks still queued
     * behind it, so connect or close requests made earlier but not yet run never execute.
     */
    private void releaseResources() {
        if (transferThread != null) {
            transferThread.release();
            transferThread = null;
        }
        getScheduler().clear();
        PrintEventDispatcher.getInstance().notifyDeviceStatus(getDeviceId(), PrintDriverStatus.DISCONNECT);
        if (permissionExecutor != null) {
            permissionExecutor.shutdownNow();
            permissionExecutor = null;
        }
        if (commandExecutor != null) {
            commandExecutor.shutdownNow();
        }
    }

    /**
     * 打开usb
     *
     * @param currenttDevice
     */
    private void openUsbDevice(UsbDevice currenttDevice) {
        if (currenttDevice == null) {
            setStatus(PrintDriverStatus.DISCONNECT);
            return;
        }
        setStatus(PrintDriverStatus.CONNECTING);
        Logger.debugAlt("PTR|USB", "USB设备打开" + getDeviceId());

        usbManager = (UsbManager) context3.getSystemService(Context.USB_SERVICE);
        // The first printer-class interface, or interface 0 if there is none, is the one claimed
        // and checked for exactly two endpoints.
        final UsbInterface usbInterface =
                findPrinterInterface(currenttDevice);

        // A null connection sets FATAL_ERROR, which a later connect request retries.
        final UsbDeviceConnection connection = usbManager.openDevice(currenttDevice);
        if (connection == null) {
            Logger.error("PTR|USB", "打开USB设备失败" + getDeviceId());
            setStatus(PrintDriverStatus.FATAL_ERROR);
            return;
        }

        // Passing true forces the claim, detaching any kernel driver bound to the interface; a
        // refused claim is treated as missing permission, and the connection is closed.
        if (connection.claimInterface(usbInterface, true)) {
            //connected, one specified endpoint address
            if (usbInterface.getEndpointCount() == 2) {
                // Exactly two endpoints are required because the PrintWorkerThread constructor
                // reads endpoints 0 and 1 before any other check.
                Logger.debugAlt("PrintSDK", "USB设备连接线程启动" + getDeviceId());
                // The old worker is flagged to stop and its connection is closed before the new
                // one starts, so its loop ends after the job it is handling.
                if (transferThread != null) {
                    transferThread.release();
                }
                //创建传输通道线程
                transferThread = createTransferThread(currenttDevice, usbInterface
                        , connection);
                transferThread.start();
                // Status turns OK only after the thread has started and 500 ms have passed; jobs
                // the new worker polls before then are failed, since run() sends only while status
                // is OK.
                CommonUtils2.sleep(500L);
                setStatus(PrintDriverStatus.CONNECTED);
                setStatus(PrintDriverStatus.OK);
            } else {
                //endpoint for read/write not found
                setStatus(PrintDriverStatus.FATAL_ERROR);
                connection.close();
                return;
            }
        } else {
            //device has no permission
            Logger.error("PTR|USB", "USB设备缺少权限" + getDeviceId());
            setStatus(PrintDriverStatus.PERMISSION);
            connection.close();
            return;
        }
    }

    /**
     * USB传输线程
     */
    protected class PrintWorkerThread extends Thread {

        boolean stopped = false;
        UsbDeviceConnection connection;
        UsbInterface usbInterface;
        UsbEndpoint readEndpoint, writeEndpoint;
        UsbDevice device;

        /**
         * Endpoints 0 and 1 of the claimed interface serve as the read and write defaults. The
         * loop below may replace them with bulk endpoints of the device's first printer-class
         * interface, picked by direction, and then makes that interface the one release gives
         * back.
         */
        PrintWorkerThread(UsbDevice controlDevice, UsbDeviceConnection connection, UsbInterface usbInterface) {
            this.connection = connection;
            this.usbInterface = usbInterface;

            this.readEndpoint = this.usbInterface.getEndpoint(0);
            this.writeEndpoint = this.usbInterface.getEndpoint(1);
            device = controlDevice;
            for (int i = 0; i < device.getInterfaceCount(); i++) {
                // 查找打印机类接口
                if (device.getInterface(i).getInterfaceClass()
                        == UsbConstants.USB_CLASS_PRINTER) {
                    for (int j = 0; j < device.getInterface(i)
                            .getEndpointCount(); j++) {
                        if (device.getInterface(i).getEndpoint(j)
                                .getType() == UsbConstants.USB_ENDPOINT_XFER_BULK) {
                            if (device.getInterface(i).getEndpoint(j)
                                    .getDirection() == UsbConstants.USB_DIR_IN) {
                                readEndpoint = device.getInterface(i).getEndpoint(j);
                            } else {
                                writeEndpoint = device.getInterface(i).getEndpoint(j);
                            }
                        }

                        if (readEndpoint != null && writeEndpoint != null) {
                            break;
                        }
                    }

                    this.usbInterface = device.getInterface(i);
                    break;
                }
            }
            stopped = false;
        }


        @Override
        public void run() {

            // Loops until release sets stopped; with no job it polls again every 100 ms, and on
            // each normal path a polled job reaches completeJob.
            while (!stopped) {
                synchronized (this) {
                    PrintJob polled = pollJob();
                    if (polled == null) {
                        CommonUtils2.sleep(100L);
                        continue;
                    }
                    if (polled.getTemplate() == null && polled.getPrintData() == null && !polled.isOpenBox()) {
                        // A job with no template, no bytes and no open-box flag is completed
                        // without a success or failure event.
                        completeJob();
                        continue;
                    }
                    if (getStatus() != PrintDriverStatus.OK) {
                        // While status is not OK, the job is reported as failed and finished after
                        // a 100 ms pause without being sent.
                        CommonUtils2.sleep(100L);
                        if (polled.getStatus() != PrintJobStatusEnum.FAULT) {
                            polled.setStatus(PrintJobStatusEnum.FAULT);
                            PrintEventDispatcher.getInstance().notifyJobFailure(getDeviceId(), polled.getJobId()
                                    , PrintServiceStatusEnum.PRINTER_SEND_DATA_FAILED.getMessage());
                        }
                        completeJob();
                        continue;
                    }
                    // A false result, from a stopped worker or a failed send, queues onClose on
                    // the command thread while this thread goes on to complete the job.
                    if (!processJob(polled)) {
                        onClose();
                        Logger.error("PTR|USB", "USB打印返回错误，断开连接");
                    }
                    completeJob();
                }
            }
        }

        /**
         * 发送打印数据
         * 此方法为发送打印数据，子类可以实现自己的发送规则
         */
        protected boolean processJob(PrintJob printJob) {
            if (stopped) {
                Logger.debugAlt("PTR|USB", "驱动停止，退出打印");
                return false;
            }
            byte[] data = null;
            if (PrintJobTypeEnum.ESC_XML == printJob.getType()) {
                data = buildPrintInstruction(printJob).toBytes();
            } else if (PrintJobTypeEnum.TSPL_XML == printJob.getType()) {
                data = buildPrintData(printJob).toByteArray();
            } else if (PrintJobTypeEnum.RAW_DATA == printJob.getType()) {
                data = printJob.getPrintData();
            }

            // A job type with no matching branch, or a RAW_DATA job holding a template but no
            // bytes, leaves data null; returning true completes the job with no event and keeps
            // the connection open.
            if (data == null) {
                Logger.error("PTR|USB", "打印字节为空，异常退出，删除任务");
                return true;
            }

            Logger.debugAlt("PTR|USB", "执行打印->" + printJob.getJobId());
            Logger.verbose("PTR|USB", "数据长度->" + data.length + "数据内容" + HexUtils.toHexString(data));

            boolean isFailed = writeChunks(printJob, 0, 0, data);

            if (isFailed) {
                Logger.error("PTR|USB", "执行打印数据发送错误->" + printJob.getJobId());
                // DISCONNECT makes run() fail every following job until a reconnect sets OK again;
                // the FAULT check sends the failure event only once per job.
                setStatus(PrintDriverStatus.DISCONNECT);
                if (printJob.getStatus() != PrintJobStatusEnum.FAULT) {
                    printJob.setStatus(PrintJobStatusEnum.FAULT);
                    PrintEventDispatcher.getInstance().notifyJobFailure(getDeviceId(), printJob.getJobId()
                            , PrintServiceStatusEnum.PRINTER_SEND_DATA_FAILED.getMessage());
                }
            } else {
                if (printJob.getStatus() != PrintJobStatusEnum.DONE) {
                    printJob.setStatus(PrintJobStatusEnum.DONE);
                    PrintEventDispatcher.getInstance().notifyJobSuccess(getDeviceId(), printJob.getJobId()
                            , printJob.getReason());
                }
                Logger.debugAlt("PTR|USB", "执行打印数据发成功->" + printJob.getJobId());
                // 发送成功了，说明打印机正常，设置打印机状态为OK
                setStatus(PrintDriverStatus.OK);

                // 累积发送计数
                getCounters().increment();

                // The send time comes from TimeUtils, and the byte total grows by the whole
                // payload length.
                getCounters().setLastValue(TimeUtils.getChinaTimeMillis());
                getCounters().addBytes(data.length);
            }

            return !isFailed;
        }

        /**
         * 按单位写入打印机，返回是否发送失败
         */
        protected boolean writeChunks(PrintJob printJob, int commandPtr, int sended, byte[] data) {
            // Sends data from offset commandPtr and returns true on failure; processJob passes 0
            // and 0. With 12000 bytes and chunkSize 5000, it writes 5000, 5000 and 2000 bytes,
            // pausing writeIntervalMs after each one, the last included. A result of -1 while not
            // stopped fails at once. Any other mismatch, such as a short write, marks the job
            // failed but moves on to the next chunk boundary, so the unsent bytes of that chunk
            // are skipped.
            boolean sendFailed = false;
            while (sended != data.length) {
                int endPtr = commandPtr + chunkSize;
                if (endPtr >= data.length) {
                    //越界保护
                    endPtr = data.length;
                }

                byte[] chunk = Arrays.copyOfRange(data, commandPtr, endPtr);

                if (connection != null) {
                    int r = bulkWrite(this, chunk);

                    if (chunk.length != r) {
                        Logger.error("PTR|USB", "USB数据写入len=" + chunk.length + " 实际字节=" + r);

                        if ((r == -1) && (!stopped)) {
                            return true;
                        }

                        sendFailed = true;
                    }
                } else {//设备异常、连接断开
                    Logger.error("PTR|USB", "设备异常断开" + printJob.getJobId());
                    return true;
                }

                //write so fast
                try {
                    if (writeIntervalMs > 0) {
                        Thread.sleep(writeIntervalMs);
                    }
                } catch (Exception e) {
                    Logger.error("PTR|USB", "usb physical driver sleep exception:" + e.getMessage());
                }
                //指针往后移动
                commandPtr = endPtr;
                sended = commandPtr;
            }
            return sendFailed;
        }

        /**
         * Takes the same lock as bulkWrite, so it waits for a transfer in progress. The claimed
         * interface is given back before the connection closes, and both fields are nulled so
         * later writes find no connection.
         */
        public void release() {
            try {
                lock.lock();
                stopped = true;
                if (connection != null) {
                    if (usbInterface != null) {
                        connection.releaseInterface(usbInterface);
                        usbInterface = null;
                    }
                    connection.close();
                    connection = null;
                }
            } finally {
                lock.unlock();
            }
        }
    }

    /**
     * USB传输线程，部分写入时从实际写入位置继续发送
     */
    protected class ChunkedBulkWriter extends PrintWorkerThread {

        ChunkedBulkWriter(UsbDevice controlDevice, UsbDeviceConnection connection, UsbInterface usbInterface) {
            super(controlDevice, connection, usbInterface);
        }

        /**
         * Unlike the base writer, a short write advances by the count the printer accepted. With
         * chunkSize 5000 and a result of 3000, the next chunk starts 3000 bytes further on and is
         * again up to 5000 bytes long. A result of 0 or -1 leaves the offset unchanged, so the
         * same range is sent again after the pause. Only a missing connection returns true; a stop
         * breaks out of the loop and returns false.
         */
        @Override
        protected boolean writeChunks(PrintJob printJob, int commandPtr, int sended, byte[] data) {
            while (sended != data.length) {
                int endPtr = commandPtr + chunkSize;
                if (endPtr >= data.length) {
                    //越界保护
                    endPtr = data.length;
                }

                byte[] chunk = Arrays.copyOfRange(data, commandPtr, endPtr);

                if (connection != null) {
                    int r = bulkWrite(this, chunk);

                    if (chunk.length != r) {
                        Logger.error("PTR|USB", "USB数据写入len=" + chunk.length + " 实际字节=" + r);

                        if (r > 0) {
                            commandPtr = commandPtr + r;
                        }
                    } else {
                        //指针往后移动
                        commandPtr = endPtr;
                    }
                } else {//设备异常、连接断开
                    Logger.error("PTR|USB", "设备异常断开" + printJob.getJobId());
                    return true;
                }

                if (stopped) {
                    // Checked after each write and before the pause, so release ends the job
                    // without waiting out writeIntervalMs; processJob then reports the job as
                    // sent.
                    break;
                }

                //write so fast
                try {
                    if (writeIntervalMs > 0) {
                        Thread.sleep(writeIntervalMs);
                    }
                } catch (Exception e) {
                    Logger.error("PTR|USB", "usb physical driver sleep exception:" + e.getMessage());
                }
                sended = commandPtr;
            }
            return false;
        }

    }
}
