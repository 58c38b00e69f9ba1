/*
 * Drives a network receipt printer over TCP: a worker thread takes queued jobs and sends each over
 * its own new connection, while a monitor thread probes a separate status port every 1.5 seconds.
 * Both threads share the driver status through getStatus and setStatus, so a monitor result can
 * stop a job between steps. onInit starts both threads when the driver is closed, and onIdle sets
 * the volatile closed2 flag that ends both loops. A business job passes status gates, a four-step
 * DLE EOT probe, a chunked data write, a timed completion poll and a footer with a cut command;
 * failures mark the job FAULT and can flag it for reprint.
 */
package com.sankuai.erp.print.driver.network;

import android.content.Context;
import android.text.TextUtils;

import com.sankuai.erp.platform.component.log.LogUtils;
import com.sankuai.erp.print.PrintConfig;
import com.sankuai.erp.print.data.bean.PrintJob;
import com.sankuai.erp.print.device.PrintEventDispatcher;
import com.sankuai.erp.print.device.PrintDriverStatus;
import com.sankuai.erp.print.driver.StatusParser;
import com.sankuai.erp.print.parser.instruction.EscParser;
import com.sankuai.erp.print.parser.instruction.EscPosBuilder;
import com.sankuai.erp.print.schdule.PrintJobStatusEnum;
import com.sankuai.erp.print.utils.HexUtils;
import com.sankuai.erp.print.utils.CommonUtils2;
import com.sankuai.erp.print.utils.TimeUtils;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.text.MessageFormat;

/**
 * Host, port, context, status, counters and the job queue are inherited state that this class
 * reads and updates.
 */
public class NetworkPhysicalDriver extends CommonNetworkDriver {
    /**
     * True while the worker and monitor loops should not run. Both threads read it without a lock,
     * which is why it is volatile.
     */
    private volatile boolean closed2;
    private JobWorkerThread workerThread;
    private StatusMonitorThread monitorThread;

    public NetworkPhysicalDriver(Context context, String uri) {
        super(context, uri);
        // Starting closed lets the first onInit call pass its guard and start the threads.
        this.closed2 = true;
        parseAddress(uri);
    }

    @Override
    public synchronized void onInit() {
        // The guard means repeated onInit calls while the driver is running do not start duplicate
        // threads.
        if (this.closed2) {
            stopThreads();
            this.closed2 = false;
            this.workerThread = new JobWorkerThread();
            this.workerThread.setName(getDeviceId() + ":ConnectedThread");
            this.workerThread.start();
            // CONNECTING is set before the monitor starts. The worker fails any job it polls while
            // the status is not OK, so jobs polled before the first successful probe (at least 1.5
            // s later) are reported as failed.
            setStatus(PrintDriverStatus.CONNECTING);
            this.monitorThread = new StatusMonitorThread();
            this.monitorThread.start();
        }
    }

    @Override
    public synchronized void onClose() {
        // Only marks the status DISCONNECT. It leaves closed2 and both threads as they are, so the
        // monitor can set OK again on a later probe.
        if (!this.closed2) {
            setStatus(PrintDriverStatus.DISCONNECT);
        }
    }

    @Override
    public String toString() {
        return "NetworkPhysicalDriver{isClose=" + this.closed2 + ", mAddress='" + this.host + '\'' + ", mPort=" + this.port + ", mStatus=" + getStatus().getReadableReason() + '}';
    }

    @Override
    public void onIdle() {
        super.onIdle();
        // Once this is true, the worker returns at its next loop check and the monitor exits after
        // its current sleep and probe.
        this.closed2 = true;
        LogUtils.important("PrintSDK", getDeviceId() + " release");
        onClose();
        // Drops the jobs still queued, then tells listeners directly that the device is
        // disconnected.
        getScheduler().clear();
        PrintEventDispatcher.getInstance().notifyDeviceStatus(getDeviceId(), PrintDriverStatus.DISCONNECT);
    }

    private long elapsedSince(Long startTime) {
        return TimeUtils.now() - startTime.longValue();
    }

    /**
     * Writes the probe for this index and reads one status byte. The parsed byte becomes the
     * driver status. A read of zero or -1 bytes gives DISCONNECT, and a read timeout surfaces as
     * an IOException to the caller.
     */
    private boolean checkDleStatus(OutputStream oStream, InputStream iStream, int index) throws IOException {
        oStream.write(StatusParser.getProbeCommand(index));
        byte[] buffer = new byte[1];
        if (iStream.read(buffer, 0, 1) > 0) {
            PrintDriverStatus driverStatus = StatusParser.parseStatusByte(getDeviceId(), buffer[0], index);
            setStatus(driverStatus);
            return driverStatus == PrintDriverStatus.OK;
        }
        setStatus(PrintDriverStatus.DISCONNECT);
        return false;
    }

    private boolean queryDleEotStatus(OutputStream oStream, InputStream iStream) throws IOException {
        boolean result = true;
        // Probes indexes 1 to 4 in order and stops at the first one that is not OK. The result
        // stays true only when all four report OK.
        for (int index = 1; index <= 4; index++) {
            result = checkDleStatus(oStream, iStream, index);
            if (!result) {
                LogUtils.error("PrintSDK", "DLE EOT状态错误[" + index + "]");
                break;
            }
        }
        return result;
    }

    @Override
    protected void writeChunked(PrintJob job, OutputStream oStream) throws IOException {
        EscPosBuilder builder = new EscPosBuilder();
        // When a template is present, the print data is rebuilt from it and replaces what the job
        // carried.
        if (!TextUtils.isEmpty(job.getTemplate())) {
            job.setPrintData(new EscParser(this.context, job.getWidth(), job.getTemplate()).parseDocument().toBytes());
        }
        // Assembly order: page-mode prefix, optional debug counter, reprint notice, optional jobId
        // line, the job data, then the ALL_BITS suffix.
        builder.writeRaw(EscPosBuilder.PAGE_MODE);
        if (PrintConfig.getInstance().isDebugMode()) {
            builder.lineFeed().alignLeft();
            builder.writeRaw(String.valueOf(getCounters().getCount()).getBytes());
            builder.lineFeed();
        }
        // A job flagged for reprint, for example after an earlier attempt got no successful
        // feedback, gets a bold notice printed above its data.
        if (job.isRePrint()) {
            builder.lineFeed().alignLeft();
            builder.emphasizeOn();
            builder.writeText("*补打*");
            builder.emphasizeOff();
            builder.writeText("请与上一张单据核对是否重复");
            builder.lineFeed();
        }
        if (PrintConfig.getInstance().isSilentMode()) {
            builder.alignLeft().writeText("jobId:" + job.getJobId() + "\n");
        }
        builder.writeRaw(job.getPrintData());
        builder.writeRaw(EscPosBuilder.ALL_BITS);
        byte[] data = builder.toBytes();
        int offset = 0;
        int count = data.length;
        // send in chunks of 20000 bytes, pausing after each full chunk
        while (count > 0) {
            int copySize = Math.min(count, 20000);
            oStream.write(data, offset, copySize);
            offset += copySize;
            count -= copySize;
            oStream.flush();
            // Example: 45000 bytes go out as 20000 (pause), 20000 (pause) and 5000 (no pause),
            // with a flush after each.
            if (copySize == 20000) {
                CommonUtils2.sleep(50L);
            }
        }
        oStream.flush();
    }

    // polls the printer until it reports the job finished, or gives up after 3 seconds
    private boolean sendPrintFeedback(OutputStream oStream, InputStream iStream) throws IOException {
        long startTime = TimeUtils.now();
        while (true) {
            // The 3000 ms check runs only before each query, so one blocking read, bounded by the
            // socket timeout that feedbackTimeout sets, can run past it.
            if (TimeUtils.now() - startTime <= 3000) {
                byte[] buffer = new byte[1];
                oStream.write(EscPosBuilder.STATUS_QUERY);
                oStream.flush();
                int readSize = iStream.read(buffer, 0, 1);
                LogUtils.debug("PrintSDK", MessageFormat.format("佳博打印机{0}: sendPrintFeedback[] " + HexUtils.toHexString(EscPosBuilder.STATUS_QUERY), getDeviceId()));
                LogUtils.debug("PrintSDK", MessageFormat.format("佳博打印机{0}: sendPrintFeedback[] " + HexUtils.toHexString(buffer, readSize), getDeviceId()));
                // A byte that is not OK makes the loop query again at once. An empty or
                // end-of-stream read ends the poll as DISCONNECT.
                if (readSize > 0) {
                    if (StatusParser.isOk(buffer)) {
                        return true;
                    }
                } else {
                    setStatus(PrintDriverStatus.DISCONNECT);
                    return false;
                }
            } else {
                LogUtils.error("PrintSDK", MessageFormat.format("佳博打印机{0}: sendPrintFeedback[] 读取状态超时", getDeviceId()));
                return false;
            }
        }
    }

    /**
     * Opens its own connection to fixed port 4000 rather than the job port, with a 3 s connect
     * limit and a 2 s read limit. It sends ESC_V and turns the up-to-4-byte reply into the shared
     * status. The monitor thread ignores the return value.
     */
    private boolean checkPrinterOnline() {
        Socket socket = new Socket();
        try {
            socket.connect(new InetSocketAddress(this.host, 4000), 3000);
            InputStream iStream = socket.getInputStream();
            OutputStream oStream = socket.getOutputStream();
            socket.setSoTimeout(2000);
            oStream.write(StatusParser.ESC_V);
            oStream.flush();
            byte[] data = new byte[4];
            if (iStream.read(data, 0, 4) > 0) {
                // Any reply that is not OK is logged with its hex bytes and still stored, so the
                // worker sees it before its next step.
                PrintDriverStatus driverStatus = StatusParser.parseStatusBytes(data);
                if (driverStatus != PrintDriverStatus.OK) {
                    LogUtils.error("PrintSDK", MessageFormat.format("佳博打印机{0}: 监控线程4000端口数据状态异常{1}", getDeviceId(), HexUtils.toHexString(data)));
                }
                setStatus(driverStatus);
            } else {
                LogUtils.error("PrintSDK", MessageFormat.format("佳博打印机{0}: 监控线程4000端口数据读取异常", getDeviceId()));
                setStatus(PrintDriverStatus.DISCONNECT);
                try {
                    socket.close();
                } catch (IOException e) {
                    LogUtils.error("PrintSDK", MessageFormat.format("佳博打印机{0}: 监控线程4000端口Socket关闭异常", getDeviceId()));
                }
                return false;
            }
        } catch (IOException e2) {
            LogUtils.error("PrintSDK", MessageFormat.format("佳博打印机{0}: 监控线程4000端口链接异常", getDeviceId()));
            onClose();
        } catch (Throwable th) {
            try {
                socket.close();
            } catch (IOException e3) {
                LogUtils.error("PrintSDK", MessageFormat.format("佳博打印机{0}: 监控线程4000端口Socket关闭异常", getDeviceId()));
            }
            throw th;
        }
        // The normal path closes the probe socket here.
        try {
            socket.close();
            return true;
        } catch (IOException e4) {
            LogUtils.error("PrintSDK", MessageFormat.format("佳博打印机{0}: 监控线程4000端口Socket关闭异常", getDeviceId()));
            return true;
        }
    }

    /**
     * Allows 2 ms per data byte on top of 5000 ms, doubled for reprints. Example: 1000 bytes give
     * 7000 ms, or 9000 ms for a reprint.
     */
    private int feedbackTimeout(PrintJob job) {
        int expiredtime;
        if (job.isRePrint()) {
            expiredtime = 5000 + ((job.getPrintData().length * 2) * 2);
        } else {
            expiredtime = 5000 + (job.getPrintData().length * 2);
        }
        LogUtils.important("PrintSDK", MessageFormat.format("反馈超时时间为{0}毫秒", Integer.valueOf(expiredtime)));
        return expiredtime;
    }

    /**
     * Sent only after the feedback poll confirms success. It adds a beep for isBizz jobs, four
     * feed lines, ALL_BITS, an optional debug counter and the paper cut.
     */
    private void writeJobFooter(PrintJob job, OutputStream oStream) throws IOException {
        EscPosBuilder builder = new EscPosBuilder();
        if (job.isBizz()) {
            builder.writeRaw(EscPosBuilder.BEEP);
        }
        builder.feed(4);
        builder.writeRaw(EscPosBuilder.ALL_BITS);
        if (PrintConfig.getInstance().isDebugMode()) {
            builder.lineFeed();
            builder.alignLeft().writeRaw(String.valueOf(getCounters().getCount()).getBytes());
        }
        builder.alignLeft();
        builder.writeRaw(EscPosBuilder.CUT_PAPER);
        oStream.write(builder.toBytes());
        oStream.flush();
    }

    @Override
    protected boolean sendBusinessJob(PrintJob job) {
        // With neither data nor template there is nothing to send, so the job is rejected before
        // any connection is opened.
        if (job.getPrintData() == null && TextUtils.isEmpty(job.getTemplate())) {
            return false;
        }
        if (!TextUtils.isEmpty(job.getTemplate())) {
            job.setPrintData(new EscParser(this.context, job.getWidth(), job.getTemplate()).parseDocument().toBytes());
        }
        long startTime = TimeUtils.now();
        Socket socket = new Socket();
        InputStream iStream = null;
        OutputStream oStream = null;
        // set once the print data is sent and the printer's feedback is awaited
        boolean dataReceived = false;
        try {
            // Records the attempt time before any status gate, so failed attempts update it too.
            getCounters().setLastValue(TimeUtils.now());
            // The status is checked again before connecting, after connecting, after the DLE probe
            // and after the write, because the monitor thread can change it at any moment. Gates
            // before the write leave the reprint flag alone; the gate after the write sets it
            // because the data may already be on paper.
            if (getStatus() != PrintDriverStatus.OK) {
                job.setStatus(PrintJobStatusEnum.FAULT);
                LogUtils.warn("PrintSDK", MessageFormat.format("佳博打印机{0}: connect Before-{1}-{2}-发现设备不在线", getDeviceId(), job.getReason(), job.getJobId()));
                return false;
            }
            socket.connect(new InetSocketAddress(this.host, this.port), 3000);
            iStream = socket.getInputStream();
            oStream = socket.getOutputStream();
            // Five seconds bounds each DLE probe read and the later footer write.
            socket.setSoTimeout(5000);
            if (getStatus() != PrintDriverStatus.OK) {
                job.setStatus(PrintJobStatusEnum.FAULT);
                LogUtils.important("PrintSDK", MessageFormat.format("佳博打印机{0}: sendMonitorCommand Before-{1}-{2}-发现设备不在线", getDeviceId(), job.getReason(), job.getJobId()));
                return false;
            }
            if (!queryDleEotStatus(oStream, iStream)) {
                job.setStatus(PrintJobStatusEnum.FAULT);
                // Copies the readable reason of the failing probe's status into the job.
                job.setReason(getStatus().getReadableReason());
                LogUtils.important("PrintSDK", MessageFormat.format("佳博打印机{0}: sendMonitorCommand DLE-OLT失败", getDeviceId()));
                return false;
            }
            if (getStatus() != PrintDriverStatus.OK) {
                job.setStatus(PrintJobStatusEnum.FAULT);
                LogUtils.important("PrintSDK", MessageFormat.format("佳博打印机{0}: sendPrintData Before-{1}-{2}-发现设备不在线", getDeviceId(), job.getReason(), job.getJobId()));
                return false;
            }
            writeChunked(job, oStream);
            if (getStatus() != PrintDriverStatus.OK) {
                job.setStatus(PrintJobStatusEnum.FAULT);
                job.setRePrint(true);
                LogUtils.important("PrintSDK", MessageFormat.format("佳博打印机{0}: sendPrintFeedback Before-{1}-{2}-发现设备不在线", getDeviceId(), job.getReason(), job.getJobId()));
                return false;
            }
            // Widens the read timeout for the completion poll, then restores 5000 ms for the
            // footer.
            socket.setSoTimeout(feedbackTimeout(job));
            // An IOException thrown by writeChunked happens before this line, so it leaves the
            // flag false and the job is not flagged for reprint.
            dataReceived = true;
            boolean result = sendPrintFeedback(oStream, iStream);
            socket.setSoTimeout(5000);
            if (!result) {
                job.setRePrint(true);
                LogUtils.important("PTR|SUNMI", MessageFormat.format("佳博打印机{0}: 作业{1}设置重打标志位", getDeviceId(), job.getJobId()));
                job.setStatus(PrintJobStatusEnum.FAULT);
                job.setReason("状态反馈未打印成功");
                LogUtils.error("PrintSDK", MessageFormat.format("佳博打印机{0}: 状态反馈未打印成功-{1}-{2}-{3}", getDeviceId(), job.getReason(), job.getJobId(), Long.valueOf(elapsedSince(startTime))));
                return false;
            }
            writeJobFooter(job, oStream);
            // Skips the status change and success notification when the job is already DONE, so it
            // is not reported twice.
            if (job.getStatus() != PrintJobStatusEnum.DONE) {
                job.setStatus(PrintJobStatusEnum.DONE);
                job.setReason("");
                PrintEventDispatcher.getInstance().notifyJobSuccess(getDeviceId(), job.getJobId(), job.getReason());
            }
            setStatus(PrintDriverStatus.OK);
            getCounters().increment();
            if (job.getPrintData() == null) {
                return false;
            }
            // Byte counting, clearing the reprint flag and a true result happen only on this fully
            // successful path.
            getCounters().addBytes(job.getPrintData().length);
            job.setRePrint(false);
            LogUtils.info("PrintSDK", "成功打印总数为" + getCounters().getCount());
            return true;
        } catch (IOException e) {
            LogUtils.error("PrintSDK", MessageFormat.format("佳博打印机{0}: IO异常-{1}-{2}-{3}", getDeviceId(), job.getReason(), job.getJobId(), e.getMessage()));
            // Only failures after the data was sent mark a reprint. Every IOException marks the
            // job FAULT and the driver DISCONNECT.
            if (dataReceived) {
                job.setRePrint(true);
                LogUtils.important("PTR|SUNMI", MessageFormat.format("佳博打印机{0}: 作业{1}设置重打标志位", getDeviceId(), job.getJobId()));
                LogUtils.error("PrintSDK", MessageFormat.format("佳博打印机{0}: IO异常-{1}-{2}-设置补打标志位", getDeviceId(), job.getReason(), job.getJobId()));
                job.setReason("状态反馈读取超时异常");
            }
            job.setStatus(PrintJobStatusEnum.FAULT);
            onClose();
            return false;
        } finally {
            // Each stream and the socket close in their own try blocks, so one close failure does
            // not skip the others. This also runs after the early returns above.
            if (iStream != null) {
                try {
                    iStream.close();
                } catch (IOException e2) {
                    LogUtils.error("PrintSDK", e2.getMessage());
                }
            }
            if (oStream != null) {
                try {
                    oStream.close();
                } catch (IOException e3) {
                    LogUtils.error("PrintSDK", e3.getMessage());
                }
            }
            try {
                socket.close();
            } catch (IOException e4) {
                LogUtils.error("PrintSDK", e4.getMessage());
            }
            LogUtils.info("PrintSDK", MessageFormat.format("佳博打印机{0}: 关闭连接", getDeviceId()));
        }
    }

    /**
     * Runs until closed2 becomes true. Each pass takes one job, routes it to the open-box or
     * business path, completes it and reports failure by the job's puid.
     */
    private class JobWorkerThread extends Thread {
        @Override
        public void run() {
            while (true) {
                if (!NetworkPhysicalDriver.this.closed2) {
                    PrintJob job = NetworkPhysicalDriver.this.pollJob();
                    if (job != null) {
                        // When status is not OK, the polled job is completed without being sent
                        // and a failure is reported.
                        if (NetworkPhysicalDriver.this.getStatus() == PrintDriverStatus.OK) {
                            boolean status = false;
                            Long startTime = Long.valueOf(TimeUtils.now());
                            LogUtils.info("PrintSDK", "\n\nSTART >>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>");
                            LogUtils.info("PrintSDK", "@@@@->" + job.getReason() + "-" + job.getJobId());
                            job.setStatus(PrintJobStatusEnum.WAITING);
                            // Open-box jobs skip the status probes and the feedback poll entirely.
                            if (job.isOpenBox()) {
                                status = NetworkPhysicalDriver.this.sendOpenBoxCommand(job);
                            } else {
                                status = NetworkPhysicalDriver.this.sendBusinessJob(job);
                            }
                            LogUtils.info("PrintSDK", "####->" + job.getReason() + "-" + job.getJobId() + "-" + NetworkPhysicalDriver.this.elapsedSince(startTime));
                            // Runs after every sent job whatever the result, followed by a 200 ms
                            // pause before the next poll.
                            NetworkPhysicalDriver.this.completeJob();
                            CommonUtils2.sleep(200L);
                            if (!status) {
                                PrintEventDispatcher.getInstance().notifyJobFailure(job.getPuid(), job.getJobId(), "打印失败");
                            }
                        } else {
                            CommonUtils2.sleep(100L);
                            NetworkPhysicalDriver.this.completeJob();
                            PrintEventDispatcher.getInstance().notifyJobFailure(job.getPuid(), job.getJobId(), "打印失败");
                        }
                    } else {
                        // An empty queue is polled again every 100 ms.
                        CommonUtils2.sleep(100L);
                    }
                } else {
                    return;
                }
            }
        }
    }

    private class StatusMonitorThread extends Thread {
        @Override
        public void run() {
            // After closed2 becomes true, the loop can still finish one more sleep and probe
            // before it exits.
            while (!NetworkPhysicalDriver.this.closed2) {
                CommonUtils2.sleep(1500L);
                NetworkPhysicalDriver.this.checkPrinterOnline();
            }
        }
    }

    /**
     * Writes a drawer pulse over a new connection to the job port and reads no reply. A successful
     * write is enough to mark the job DONE. On an IOException it returns false without changing
     * the job status.
     */
    private boolean sendOpenBoxCommand(PrintJob job) {
        Socket socket = new Socket();
        InputStream iStream = null;
        OutputStream oStream = null;
        try {
            socket.connect(new InetSocketAddress(this.host, this.port), 3000);
            iStream = socket.getInputStream();
            oStream = socket.getOutputStream();
            socket.setSoTimeout(5000);
            EscPosBuilder builder = new EscPosBuilder();
            // The worker calls this only for open-box jobs, so on that path the pulse is always
            // included.
            if (job.isOpenBox()) {
                builder.writeRaw(EscPosBuilder.DRAWER_PULSE_1);
            }
            byte[] data = builder.toBytes();
            oStream.write(data, 0, data.length);
            oStream.flush();
            job.setStatus(PrintJobStatusEnum.DONE);
            PrintEventDispatcher.getInstance().notifyJobSuccess(getDeviceId(), job.getJobId(), job.getReason());
            return true;
        } catch (IOException e) {
            LogUtils.error("PrintSDK", MessageFormat.format("佳博打印机{0}: 控制命令发送 IO异常-{1}-{2}-{3}", getDeviceId(), job.getReason(), job.getJobId(), e.getMessage()));
            return false;
        } finally {
            if (iStream != null) {
                try {
                    iStream.close();
                } catch (IOException e2) {
                    LogUtils.error("PrintSDK", e2.getMessage());
                }
            }
            if (oStream != null) {
                try {
                    oStream.close();
                } catch (IOException e3) {
                    LogUtils.error("PrintSDK", e3.getMessage());
                }
            }
            try {
                socket.close();
            } catch (IOException e4) {
                LogUtils.error("PrintSDK", e4.getMessage());
            }
            LogUtils.info("PrintSDK", MessageFormat.format("佳博打印机{0}: 控制命令关闭连接", getDeviceId()));
        }
    }
}
