/*
 * Drives a printer over TCP using two background threads that share the driver status and the
 * closed3 flag. The job thread takes jobs from the scheduler and opens a new socket for each one.
 * It probes the status bytes, streams the data in chunks, polls until the printer reports it has
 * finished, then sends cut and beep commands. The status thread reads hardware info once over HTTP
 * and, roughly every five seconds, reads status on port 4000, which decides whether later jobs may
 * be sent. onInit starts both threads; onIdle ends them and clears the scheduler.
 */
package com.sankuai.erp.print.driver.network;

import android.content.Context;
import android.text.TextUtils;

import com.sankuai.erp.platform.component.log.Logger;
import com.sankuai.erp.print.PrintConfig;
import com.sankuai.erp.print.aidl.PrinterHardWareInfoTO;
import com.sankuai.erp.print.data.bean.PrintJob;
import com.sankuai.erp.print.device.PrintDriverStatus;
import com.sankuai.erp.print.device.PrintEventDispatcher;
import com.sankuai.erp.print.device.PrinterConnectionUtils;
import com.sankuai.erp.print.driver.StatusParser;
import com.sankuai.erp.print.parser.instruction.EscParser;
import com.sankuai.erp.print.parser.instruction.EscPosBuilder;
import com.sankuai.erp.print.schdule.PrintJobStatusEnum;
import com.sankuai.erp.print.utils.CommonUtils2;
import com.sankuai.erp.print.utils.HexUtils;
import com.sankuai.erp.print.utils.HttpUtils;
import com.sankuai.erp.print.utils.TimeUtils;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.text.MessageFormat;

public class NetworkPrintDriver2 extends CommonNetworkDriver {

    /**
     * Loops over scheduler jobs while closed3 is false; it is replaced on every onInit that finds
     * the driver closed.
     */
    private PrintJobThread jobThread2;

    /**
     * Polls printer status and hardware info while closed3 is false; it is replaced together with
     * jobThread2.
     */
    private StatusPollThread statusThread2;

    /**
     * Both worker threads read this without a lock, so it is volatile. It starts true so that the
     * first onInit creates and starts the threads.
     */
    private volatile boolean closed3 = true;

    public NetworkPrintDriver2(final Context context, final String address) {
        super(context, address);
        // host and port, which every socket here connects to, are read after this call. It runs
        // once, so a driver instance never changes its address.
        parseAddress(address);
    }

    @Override
    public synchronized void onInit() {
        // Acts only while closed, so repeated onInit calls never start a second pair of threads.
        // stopThreads runs first and closed3 is cleared before the threads start, because a thread
        // that saw closed3 still true would leave its loop at once.
        if (closed3) {
            stopThreads();
            closed3 = false;
            jobThread2 = new PrintJobThread();
            jobThread2.setName(getDeviceId() + ":ConnectedThread");
            jobThread2.start();
            // CONNECTED is not OK, so the job thread fails every job it takes until the poll
            // thread has read an OK status. The first such read comes after fetchPrinterInfo and a
            // five-second sleep.
            setStatus(PrintDriverStatus.CONNECTED);
            statusThread2 = new StatusPollThread();
            statusThread2.start();
        }
    }

    @Override
    public synchronized void onClose() {
        // Only changes the reported status and leaves closed3 alone, so both threads keep looping
        // and the next status poll may set OK again.
        if (!closed3) {
            setStatus(PrintDriverStatus.DISCONNECT);
        }
    }

    @Override
    public String toString() {
        return "NetworkPhysicalDriver{" +
                "isClose=" + closed3 +
                ", mAddress='" + host + '\'' +
                ", mPort=" + port +
                ", mStatus=" + getStatus().getReadableReason() +
                '}';
    }

    private class PrintJobThread extends Thread {

        @Override
        public void run() {
            while (!closed3) {
                PrintJob job = pollJob();
                if (job == null) {
                    CommonUtils2.sleep(100);
                    continue;
                }
                // A job taken while the printer is not OK is completed without being sent, and a
                // failure is notified for it.
                if (getStatus() != PrintDriverStatus.OK) {
                    CommonUtils2.sleep(100);
                    completeJob();
                    PrintEventDispatcher.getInstance().notifyJobFailure(job.getPuid(), job.getJobId(), "打印失败");
                    continue;
                }
                // From here the job is sent, and the status check above has already passed.
                // Success is notified inside the send methods, while failure is notified below
                // from their false result.
                boolean success = true;
                long t1 = TimeUtils.getChinaTimeMillis();
                Logger.verbose("PrintSDK", "\n\nSTART >>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>");
                Logger.verbose("PrintSDK", "@@@@->" + job.getReason() + "-" + job.getJobId());
                job.setStatus(PrintJobStatusEnum.WAITING);
                // Cash-drawer jobs take the short control path, which does no status probing and
                // gets no feedback; all other jobs take the full business path.
                if (job.isOpenBox()) {
                    success = sendControlCommand(job);
                } else {
                    success = sendBusinessJob(job);
                }
                Logger.verbose("PrintSDK", "####->" + job.getReason() + "-" + job.getJobId() + "-" + (TimeUtils.getChinaTimeMillis() - t1));
                // The job is completed whatever the result, so a failed job is never retried by
                // this loop. The 200 ms pause then spaces out consecutive sockets to the printer.
                completeJob();
                CommonUtils2.sleep(200);
                if (!success) {
                    PrintEventDispatcher.getInstance().notifyJobFailure(job.getPuid(), job.getJobId(), "打印失败");
                }
            }
        }
    }

    @Override
    public void onIdle() {
        super.onIdle();
        // Set before anything else so that both worker loops end after their current pass and a
        // later onInit can start them again.
        closed3 = true;
        Logger.debug("PrintSDK", getDeviceId() + " release");
        onClose();
        // Clears pending jobs so that none remain queued for a driver whose threads are stopping.
        getScheduler().clear();
        PrintEventDispatcher.getInstance().notifyDeviceStatus(getDeviceId(), PrintDriverStatus.DISCONNECT);
    }

    private class StatusPollThread extends Thread {
        @Override
        public void run() {
            //检查打印机的状态
            while (!closed3) {
                // Each pass does a hardware-info fetch, which returns at once once info is cached,
                // a five-second sleep and an online check. A stop therefore takes effect up to
                // about five seconds later.
                fetchPrinterInfo();
                CommonUtils2.sleep(5000);
                checkPrinterOnline();
            }
        }
    }

    /**
     * Used only for the timing logs in silent mode; the long start values autobox into the Long
     * parameter.
     */
    private long elapsedSince(Long since) {
        return TimeUtils.getChinaTimeMillis() - since;
    }

    /**
     * 获取并解析状态
     */
    private boolean queryStatusByte(OutputStream out, InputStream in, int n) throws IOException {
        // Sends the probe for status number n and reads one reply byte. A read that returns no
        // byte means the stream ended, so the driver is marked DISCONNECT. A read timeout throws
        // instead and reaches the caller's IOException handler.
        out.write(StatusParser.getProbeCommand(n));
        byte[] bytes = new byte[1];
        int i = in.read(bytes, 0, 1);
        if (i <= 0) {
            setStatus(PrintDriverStatus.DISCONNECT);
            return false;
        }
        PrintDriverStatus status = StatusParser.parseStatusByte(getDeviceId(), bytes[0], n);
        setStatus(status);
        return status == PrintDriverStatus.OK;
    }

    /**
     * 获取所有的状态位
     */
    private boolean queryAllStatus(OutputStream out, InputStream in) throws IOException {
        // Probes status numbers 1 to 4 in order and stops at the first that is not OK. The result
        // is that of the last probe run, and each probe has already stored its status through
        // setStatus.
        boolean result = true;
        for (int i = 1; i <= 4; i++) {
            result = queryStatusByte(out, in, i);
            if (!result) {
                Logger.error("PrintSDK", "SPRT打印机 DLE EOT状态错误[" + i + "]");
                break;
            }
        }
        return result;
    }

    /**
     * 分包发送
     */
    @Override
    protected void writeChunked(final PrintJob job, final OutputStream outputStream) throws IOException {
        EscPosBuilder builder = new EscPosBuilder();
        // A non-empty template replaces the job's print data with its rendered bytes before
        // anything is written.
        if (!TextUtils.isEmpty(job.getTemplate())) {
            EscParser interpreter = new EscParser(context, job.getWidth(), job.getTemplate());
            byte[] table = interpreter.parseDocument().toBytes();
            job.setPrintData(table);
        }
        // The builder collects optional headers (a debug counter, a reprint banner and the job id
        // in silent mode) ahead of the print data, so all of them print above the ticket.
        if (PrintConfig.getInstance().isDebugMode()) {
            builder.lineFeed().alignCenter();
            builder.writeRaw(String.valueOf(getCounters().getCount()).getBytes());
            builder.lineFeed();
        }
        Logger.error("PrintSDK", job.getJobId() + " sendPrintData isRePrint " + job.isRePrint());
        if (job.isRePrint()) {
            builder.lineFeed().alignCenter();
            builder.emphasizeOn();
            builder.writeText("*补打*");
            builder.emphasizeOff();
            builder.writeText("请与上一张单据核对是否重复");
            builder.lineFeed();
        }
        if (PrintConfig.getInstance().isSilentMode()) {
            //把jobId打印出来
            builder.alignCenter();
            builder.alignCenter().writeText("jobId:" + job.getJobId() + "\n");
        }
        builder.writeRaw(job.getPrintData());
        byte[] data = builder.toBytes();
        // Writes at most 2000 bytes at a time and pauses 500 ms after each full chunk. For
        // example, 4500 bytes go out as 2000, 2000 and 500, with pauses after only the first two;
        // loop is the running offset into data.
        int maxBytes = 2000;
        int loop = 0;
        int remain = data.length;
        Logger.error("PrintSDK", job.getJobId() + " 发送总字节数" + remain);
        while (remain > 0) {
            int len = Math.min(remain, maxBytes);
            outputStream.write(data, loop, len);
            loop += len;
            remain -= len;
            outputStream.flush();
            Logger.error("PrintSDK", job.getJobId() + " 发送字节数" + len);
            if (len == maxBytes) {
                CommonUtils2.sleep(500);
            }
        }
        outputStream.flush();
    }

    private boolean waitFeedback(OutputStream outputStream, InputStream inputStream) throws IOException {
        byte[] bytes;
        int i;
        // Repeats the status query until a reply byte passes StatusParser.isOk. The 3000 ms limit
        // is checked only between reads. Each read can block for the socket timeout set by the
        // caller, and a timed-out read throws instead of returning false.
        long s1 = TimeUtils.getChinaTimeMillis();
        boolean isPrintFinish;
        while (true) {
            if (TimeUtils.getChinaTimeMillis() - s1 > 3000L) {
                Logger.error("PrintSDK", MessageFormat.format("SPRT打印机{0}: sendPrintFeedback[] 读取状态超时",
                        getDeviceId()));
                return false; //读取状态超时
            }
            bytes = new byte[1];
            outputStream.write(EscPosBuilder.STATUS_QUERY);
            outputStream.flush();
            i = inputStream.read(bytes, 0, 1);
            Logger.info("PrintSDK", MessageFormat.format("SPRT打印机{0}: SPRT打印机[] "
                    + HexUtils.toHexString(EscPosBuilder.STATUS_QUERY), getDeviceId()));
            Logger.info("PrintSDK", MessageFormat.format("SPRT打印机{0}: SPRT打印机[] "
                    + HexUtils.toHexString(bytes, i), getDeviceId()));
            // No byte read means the stream ended, so the printer is marked DISCONNECT and the job
            // counts as failed.
            if (i <= 0) {
                setStatus(PrintDriverStatus.DISCONNECT);
                return false;
            }
            if (StatusParser.isOk(bytes)) {
                isPrintFinish = true;
                break;
            }
        }
        return isPrintFinish;
    }

    /**
     * Despite the name, this only computes the read timeout in milliseconds used while waiting for
     * print feedback. It is 5000 plus twice the data length, or four times the length for a
     * reprint, which carries the banner. For example, 1000 bytes gives 7000 ms, or 9000 ms when
     * reprinting.
     */
    private int sendOpenBoxJob(PrintJob job) {
        int bytes;
        if (job.isRePrint()) {
            bytes = 5000 + job.getPrintData().length * 2 * 2;
        } else {
            bytes = 5000 + job.getPrintData().length * 2;
        }
        Logger.debug("PrintSDK", MessageFormat.format("反馈超时时间为{0}毫秒", bytes));
        return bytes;
    }

    /**
     * 发送开钱箱等控制命令，不查询打印机状态
     */
    private boolean sendControlCommand(PrintJob job) {
        // Uses a socket of its own that lives only for this command, with a 3-second connect
        // timeout and a 5-second read timeout.
        Socket socket = new Socket();
        OutputStream outputStream = null;
        InputStream inputStream = null;
        try {
            socket.connect(new InetSocketAddress(host, port), 3000);
            inputStream = socket.getInputStream();
            outputStream = socket.getOutputStream();
            socket.setSoTimeout(5000);
            EscPosBuilder builder = new EscPosBuilder();
            if (job.isOpenBox()) {
                builder.writeRaw(EscPosBuilder.DRAWER_PULSE_1);
            }
            byte[] data = builder.toBytes();
            outputStream.write(data, 0, data.length);
            outputStream.flush();
            // Success is recorded as soon as the bytes are flushed, because no reply is read back
            // on this path.
            job.setStatus(PrintJobStatusEnum.DONE);
            PrintEventDispatcher.getInstance().notifyJobSuccess(getDeviceId(), job.getJobId(), job.getReason());
            return true;
        } catch (IOException e) {
            Logger.error("PrintSDK", MessageFormat.format("SPRT打印机{0}: 控制命令发送 IO异常-{1}-{2}-{3}", getDeviceId(), job.getReason(), job.getJobId(), e.getMessage()));
            return false;
        } finally {
            // Streams and socket are closed in every case, so each control command leaves no
            // connection open.
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException e) {
                    Logger.error("PrintSDK", e.getMessage());
                }
            }
            if (outputStream != null) {
                try {
                    outputStream.close();
                } catch (IOException e) {
                    Logger.error("PrintSDK", e.getMessage());
                }
            }
            try {
                socket.close();
            } catch (IOException e) {
                Logger.error("PrintSDK", e.getMessage());
            }
            Logger.verbose("PrintSDK", MessageFormat.format("SPRT打印机{0}: 控制命令关闭连接", getDeviceId()));
        }
    }

    @Override
    protected boolean sendBusinessJob(PrintJob job) {
        // A job with neither data nor a template has nothing to print and fails before any socket
        // is opened.
        if ((job.getPrintData() == null) && (TextUtils.isEmpty(job.getTemplate()))) {
            return false;
        }
        if (!TextUtils.isEmpty(job.getTemplate())) {
            EscParser interpreter = new EscParser(context, job.getWidth(), job.getTemplate());
            byte[] table = interpreter.parseDocument().toBytes();
            job.setPrintData(table);
        }
        if (PrintConfig.getInstance().isSilentMode()) {
            Logger.verbose("PrintSDK", MessageFormat.format
                    ("SPRT打印机{0}: 打印作业{1}-{2}", getDeviceId(), job.getReason(), job.getJobId()));
        }

        long start = TimeUtils.getChinaTimeMillis();

        Socket socket = new Socket();
        OutputStream outputStream = null;
        InputStream inputStream = null;
        boolean isPrintFinish = true;
        try {
            // Stores the attempt time in the counters before any check, so it is updated even when
            // the job fails right away.
            getCounters().setLastValue(TimeUtils.getChinaTimeMillis());

            //连接前的检查
            if (getStatus() != PrintDriverStatus.OK) {
                job.setStatus(PrintJobStatusEnum.FAULT);
                Logger.warn("PrintSDK", MessageFormat.format("SPRT打印机{0}: connect Before-{1}-{2}-发现设备不在线",
                        getDeviceId(), job.getReason(), job.getJobId()));
                return false;
            }

            socket.connect(new InetSocketAddress(host, port), 3000);
            inputStream = socket.getInputStream();
            outputStream = socket.getOutputStream();
            socket.setSoTimeout(5000);

            if (PrintConfig.getInstance().isSilentMode()) {
                Logger.verbose("PrintSDK", MessageFormat.format("SPRT打印机{0}: ConnectTime{1}-{2}-{3}",
                        getDeviceId(), job.getReason(), job.getJobId(), elapsedSince(start)));
                start = TimeUtils.getChinaTimeMillis();
            }

            //发送监控命令之前检查是否在线
            if (getStatus() != PrintDriverStatus.OK) {
                job.setStatus(PrintJobStatusEnum.FAULT);
                Logger.warn("PrintSDK", MessageFormat.format("SPRT打印机{0}: sendMonitorCommand Before-{1}-{2}-发现设备不在线",
                        getDeviceId(), job.getReason(), job.getJobId()));
                return false;
            }

            //发送监控命令
            if (!queryAllStatus(outputStream, inputStream)) {
                job.setStatus(PrintJobStatusEnum.FAULT);
                job.setReason(getStatus().getReadableReason());
                Logger.error("PrintSDK", MessageFormat.format("SPRT打印机{0}: sendMonitorCommand DLE-OLT失败", getDeviceId()));
                return false;
            }

            if (PrintConfig.getInstance().isSilentMode()) {
                Logger.verbose("PrintSDK", MessageFormat.format("SPRT打印机{0}: sendMonitorCommand{1}-{2}-{3}",
                        getDeviceId(), job.getReason(), job.getJobId(), elapsedSince(start)));
                start = TimeUtils.getChinaTimeMillis();
            }

            //发送交易数据前检查是否在线
            if (getStatus() != PrintDriverStatus.OK) {
                job.setStatus(PrintJobStatusEnum.FAULT);
                Logger.warn("PrintSDK", MessageFormat.format("SPRT打印机{0}: sendPrintData Before-{1}-{2}-发现设备不在线",
                        getDeviceId(), job.getReason(), job.getJobId()));
                return false;
            }

            // At this point the printer has answered OK to all four probes, so the ticket data is
            // written.
            writeChunked(job, outputStream);
            if (PrintConfig.getInstance().isSilentMode()) {
                Logger.verbose("PrintSDK", MessageFormat.format("SPRT打印机{0}: Data{1}-{2}-{3}",
                        getDeviceId(), job.getReason(), job.getJobId(), elapsedSince(start)));
                start = TimeUtils.getChinaTimeMillis();
            }

            //读取打印反馈前检查是否在线
            if (getStatus() != PrintDriverStatus.OK) {
                job.setStatus(PrintJobStatusEnum.FAULT);
                Logger.warn("PrintSDK", MessageFormat.format("SPRT打印机{0}: sendPrintFeedback Before-{1}-{2}-发现设备不在线",
                        getDeviceId(), job.getReason(), job.getJobId()));
                job.setRePrint(true);
                return false;
            }
            // The feedback wait gets the timeout that grows with the data size, and the default of
            // 5000 ms is restored afterwards for the cut commands.
            socket.setSoTimeout(sendOpenBoxJob(job));
            boolean isSuccess = waitFeedback(outputStream, inputStream);
            if (PrintConfig.getInstance().isSilentMode()) {
                Logger.verbose("PrintSDK", MessageFormat.format("SPRT打印机{0}: sendFeedback{1}-{2}-{3}",
                        getDeviceId(), job.getReason(), job.getJobId(), elapsedSince(start)));
                start = TimeUtils.getChinaTimeMillis();
            }
            socket.setSoTimeout(5000);
            // With no OK feedback, the job is marked FAULT and flagged as a reprint, so a later
            // resend carries the reprint banner.
            if (!isSuccess) {
                job.setRePrint(true);
                Logger.debugAlt("PTR|SUNMI", MessageFormat.format("SPRT打印机{0}: 作业{1}设置重打标志位", getDeviceId(), job.getJobId()));
                job.setStatus(PrintJobStatusEnum.FAULT);
                job.setReason("状态反馈未打印成功");
                Logger.error("PrintSDK", MessageFormat.format("SPRT打印机{0}: 状态反馈未打印成功-{1}-{2}-{3}",
                        getDeviceId(), job.getReason(), job.getJobId(), elapsedSince(start)));
                return false;
            } else {
                // 切纸、打蜂鸣、打印调试信息
                sendPrintFeedback(job, outputStream);
                // Success is notified only if the job is not already DONE, which avoids a second
                // notification for the same job.
                if (job.getStatus() != PrintJobStatusEnum.DONE) {
                    job.setStatus(PrintJobStatusEnum.DONE);
                    job.setReason("");
                    PrintEventDispatcher.getInstance().notifyJobSuccess(getDeviceId(), job.getJobId(), job.getReason());
                }
                // A completed print proves the printer is reachable, so OK is restored here. The
                // success counter is then raised before the byte total is added.
                setStatus(PrintDriverStatus.OK);
                getCounters().increment();
                if (job.getPrintData() == null) {
                    return false;
                }
                getCounters().addBytes(job.getPrintData().length);
                // The reprint flag is cleared only after a confirmed print, so any failure earlier
                // in this method leaves it set for the next attempt.
                job.setRePrint(false);
                Logger.verbose("PrintSDK", "成功打印总数为" + getCounters().getCount());
                if (PrintConfig.getInstance().isSilentMode()) {
                    Logger.verbose("PrintSDK", MessageFormat.format("SPRT打印机{0}: 打印完成{1}-{2}-{3}",
                            getDeviceId(), job.getReason(), job.getJobId(), elapsedSince(start)));
                }
            }

        } catch (IOException e) {
            Logger.error("PrintSDK", MessageFormat.format("SPRT打印机{0}: IO异常-{1}-{2}-设置补打标志位-{3}",
                    getDeviceId(), job.getReason(), job.getJobId(), e));
            // Any socket error or read timeout marks the job FAULT with the reprint flag set.
            // onClose then reports the driver as DISCONNECT until the next status poll.
            job.setRePrint(true);
            job.setReason("状态反馈读取超时异常");
            job.setStatus(PrintJobStatusEnum.FAULT);
            isPrintFinish = false;
            onClose();
        } finally {
            // The socket and streams are opened per job and closed here on every path, including
            // the early false returns.
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException e) {
                    Logger.error("PrintSDK", e.getMessage());
                }
            }
            if (outputStream != null) {
                try {
                    outputStream.close();
                } catch (IOException e) {
                    Logger.error("PrintSDK", e.getMessage());
                }
            }
            try {
                socket.close();
            } catch (IOException e) {
                Logger.error("PrintSDK", e.getMessage());
            }
            Logger.verbose("PrintSDK", MessageFormat.format("SPRT打印机{0}: 关闭连接", getDeviceId()));
        }
        return isPrintFinish;
    }

    private void sendPrintFeedback(final PrintJob job, final OutputStream outputStream) throws IOException {
        EscPosBuilder builder = new EscPosBuilder();
        // Business jobs get a beep before the paper is fed four lines and cut.
        if (job.isBizz()) {
            builder.writeRaw(EscPosBuilder.BEEP);
        }
        builder.feed(4);
        builder.writeRaw(EscPosBuilder.CUT_PAPER);
        if (PrintConfig.getInstance().isDebugMode()) {
            builder.lineFeed();
            builder.alignCenter().writeRaw(String.valueOf(getCounters().getCount()).getBytes());
        }
        // Center alignment and the font are reset last, so settings from this ticket do not carry
        // over to the next job.
        builder.alignCenter();
        builder.resetFont();
        outputStream.write(builder.toBytes());
        outputStream.flush();
    }

    private boolean checkPrinterOnline() {
        boolean result = true;
        Socket socket = new Socket();
        try {
            // Checks status on the fixed port 4000 rather than the print port, using a one-second
            // read timeout for the four-byte reply.
            socket.connect(new InetSocketAddress(host, 4000), 3000);
            InputStream inputStream = socket.getInputStream();
            OutputStream outputStream = socket.getOutputStream();
            socket.setSoTimeout(1000);
            outputStream.write(StatusParser.ESC_V);
            outputStream.flush();
            byte[] bytes = new byte[4];
            int i = inputStream.read(bytes, 0, 4);
            if (i <= 0) {
                setStatus(PrintDriverStatus.DISCONNECT);
                result = false;
            } else {
                // The four reply bytes are parsed together. The raw bytes are logged only when the
                // result is not OK, to keep logs short during normal polling.
                final PrintDriverStatus status = StatusParser.parseStatusBytes(bytes);
                if (status != PrintDriverStatus.OK) {
                    Logger.warn("PrintSDK", HexUtils.toHexString(bytes));
                }
                setStatus(status);
            }
        } catch (final IOException e) {
            Logger.error("PrintSDK", "IO异常", e);
            // A connect or read failure marks the driver DISCONNECT through onClose, which makes
            // the job thread fail jobs until a later poll reads OK.
            onClose();
        } finally {
            try {
                socket.close();
            } catch (final IOException e) {
                Logger.error("PrintSDK", e.getMessage());
            }
        }
        return result;
    }

    /**
     * 获取硬件信息
     */
    private void fetchPrinterInfo() {
        // Runs only while no hardware info is cached, so once info is stored this returns without
        // any HTTP traffic.
        if (TextUtils.isEmpty(host) || getHardwareInfo() != null) {
            return;
        }
        String url = "http://" + host + "/favicon.ico";
        String response = HttpUtils.httpGet(url);
        if (!TextUtils.isEmpty(response)) {
            // The HTTP response is read as page text, and FactorID, ModelID and Mainver are taken
            // from JavaScript variables inside it.
            String factoryId = PrinterConnectionUtils.extractJsVariable(response, "FactorID");
            PrinterHardWareInfoTO hardwareInfoTO = new PrinterHardWareInfoTO();
            hardwareInfoTO.setPuid(deviceId);
            hardwareInfoTO.setBrandName(factoryId);
            hardwareInfoTO.setCustomBrandName(getBrandName());

            String modelId = PrinterConnectionUtils.extractJsVariable(response, "ModelID");
            hardwareInfoTO.setModelId(modelId);
            // Without a model id, nothing is stored, so the next status poll tries the request
            // again.
            if (TextUtils.isEmpty(modelId)) {
                return;
            }
            String mainVer = PrinterConnectionUtils.extractJsVariable(response, "Mainver");
            hardwareInfoTO.setModelVersion(mainVer);
            setHardwareInfo(hardwareInfoTO);
        }
    }
}
