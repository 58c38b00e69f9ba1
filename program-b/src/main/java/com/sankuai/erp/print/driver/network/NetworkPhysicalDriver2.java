/*
 * Drives a network receipt printer over raw TCP sockets and opens a new connection for each job.
 * onInit starts two worker threads that share the volatile closed flag. A poll thread probes port
 * 4000 every 1.5 seconds and stores the driver status. A job thread takes queued jobs and, only
 * while that status is OK, sends either a drawer pulse or a full print job. Print data is built as
 * ESC/POS bytes, with raster images split into bands of at most 255 rows, and is sent once
 * automatic status back shows the printer can print; failed jobs are flagged for reprint.
 */
package com.sankuai.erp.print.driver.network;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.sankuai.erp.platform.component.log.Logger;
import com.sankuai.erp.print.PrintConfig;
import com.sankuai.erp.print.data.bean.PrintJob;
import com.sankuai.erp.print.device.PrintDriverStatus;
import com.sankuai.erp.print.device.PrintEventDispatcher;
import com.sankuai.erp.print.driver.StatusParser;
import com.sankuai.erp.print.parser.instruction.EscParser;
import com.sankuai.erp.print.parser.instruction.EscPosBuilder;
import com.sankuai.erp.print.schdule.PrintJobStatusEnum;
import com.sankuai.erp.print.utils.CommonUtils2;
import com.sankuai.erp.print.utils.HexUtils;
import com.sankuai.erp.print.utils.TimeUtils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.text.MessageFormat;
import java.util.Arrays;

public class NetworkPhysicalDriver2 extends CommonNetworkDriver {

    /**
     * ESC/POS GS a with n = 15 turns on automatic status back, and the printer answers with the
     * four status bytes that enableAutoStatus reads.
     */
    private static byte[] AUTO_STATUS_CMD = new byte[]{0x1D, 0x61, 0x0F}; // GS a 15
    /**
     * If the first status reply matches this array byte for byte, sendBusinessJob skips both the
     * error wait and the print-permission wait.
     */
    private static byte[] READY_STATUS = new byte[]{20, 0, 0, 15};
    /**
     * Sent by waitPrintAllowed, which reads bit 7 of the fourth reply byte: while that bit is set,
     * printing is held back and the query repeats.
     */
    private static byte[] PRINT_STATUS_CMD = new byte[]{0x1b, 0x41}; // ESC A
    /**
     * 循环线程标识
     */
    private volatile boolean closed = true;

    /**
     * Both threads are replaced on each onInit that finds the driver closed. Their loops end by
     * themselves once closed becomes true.
     */
    private PrintJobThread connectedThread;
    private StatusPollThread statusThread;


    /**
     * parseAddress fills the host and port that every socket opened by this driver connects to.
     */
    public NetworkPhysicalDriver2(Context context, String address) {
        super(context, address);
        this.parseAddress(address);
    }

    @Override
    public synchronized void onInit() {
        // The guard makes repeated onInit calls do nothing while the loops run. The status is
        // CONNECTING until the poll thread's first probe, so the job thread fails any job it takes
        // before then instead of sending it.
        if (this.closed) {
            stopThreads();
            // closed must be false before the threads start, or their while loops would exit at
            // once.
            this.closed = false;
            connectedThread = new PrintJobThread();
            connectedThread.setName(getDeviceId() + ":ConnectedThread");
            connectedThread.start();
            setStatus(PrintDriverStatus.CONNECTING);
            statusThread = new StatusPollThread();
            statusThread.start();
        }
    }

    @Override
    public synchronized void onClose() {
        // Only marks the status DISCONNECT and leaves closed and the threads alone. The next
        // successful probe in checkPrinterOnline can therefore set the status back.
        if (!this.closed) {
            this.setStatus(PrintDriverStatus.DISCONNECT);
        }
    }

    @Override
    public String toString() {

        return "NetworkPhysicalDriver{" +
                "isClose=" + closed +
                ", mAddress='" + host + '\'' +
                ", mPort=" + port +
                ", mStatus=" + getStatus().getReadableReason() +
                '}';
    }

    @Override
    public void onIdle() {
        super.onIdle();
        // Setting closed first lets both worker loops end after their current iteration. Because
        // closed is already true, onClose then changes nothing, so the DISCONNECT event is
        // dispatched explicitly below.
        this.closed = true;
        Logger.debugAlt("PrintSDK", getDeviceId() + " release");
        onClose();
        getScheduler().clear();
        PrintEventDispatcher.getInstance().notifyDeviceStatus(getDeviceId(), PrintDriverStatus.DISCONNECT);
    }

    private long elapsedSince(Long startTimeMs) {
        return TimeUtils.getChinaTimeMillis() - startTimeMs;
    }

    private void writeJob(EscPosBuilder builder, PrintJob printJob) throws IOException {
        // Output order is fixed: init, an optional debug counter line, the reprint banner, the job
        // id in silent mode, and then the job's own bytes after image banding.
        builder.init();
        if (PrintConfig.getInstance().isDebugMode()) {
            builder.lineFeed();
            builder.alignLeft();
            builder.writeRaw(String.valueOf(getCounters().getCount()).getBytes());
            builder.lineFeed();
        }
        Logger.info("PrintSDK", MessageFormat.format("芯烨打印机{0}: 重新打印此单据 {1} 是否补打:{2}", getDeviceId(), printJob.getJobId(), printJob.isRePrint()));
        // The banner prints only while rePrint is set. sendBusinessJob clears the flag after a
        // confirmed finish and sets it after a timeout or an IO error.
        if (printJob.isRePrint()) {
            builder.lineFeed();
            builder.alignLeft();
            builder.customFont();
            builder.writeText("*补打*");
            builder.resetCustomFont();
            builder.writeText("请与上一张单据核对是否重复");
            builder.lineFeed();
        }
        if (PrintConfig.getInstance().isSilentMode()) {
            builder.alignLeft().writeText("jobId:" + printJob.getJobId() + "\n");
        }
        builder.writeRaw(buildFixedData(printJob));
    }

    /**
     * 处理Fix数据
     */
    private byte[] buildFixedData(PrintJob printJob) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();

        int mode;
        int nL;
        int nH;

        int yL;
        int yH;
        int yHL; // 图片高度
        int pL;
        int pH;
        int i = 0;

        long a = TimeUtils.getChinaTimeMillis();

        byte[] src = printJob.getPrintData();
        // A leading ESC @ pair is dropped before scanning, so the scan starts at the next command
        // in the data.
        if (hasInitHeader(src)) {
            src = Arrays.copyOfRange(src, 2, src.length);
        }
        while (i < src.length) {

            // Only a GS v 0 header with at least eight bytes left is rewritten. Every other byte
            // is copied through unchanged by the else branch.
            if (i <= (src.length - 8) && isFixDataHeaderAt(src, i)) {
                mode = src[i + 3];
                nL = src[i + 4];
                nH = src[i + 5];
                yL = src[i + 6];
                yH = src[i + 7];
                // pL and pH keep the raw height bytes and are used only in the debug log.
                pL = yL;
                pH = yH;
                // 图片高度
                yH = yH * 256;
                yHL = yH + yL;
                // Java bytes are signed, so a low height byte from 128 to 255 reads as negative,
                // and adding 256 restores it. Example: yH 1 and yL 0xC8 (read as -56) give 256 -
                // 56 = 200, then 456, which is 1 * 256 + 200.
                if (yL < 0) {
                    yHL += 256;
                }

                Logger.debug("PrintSDK", nL + " " + nH + " " + pL + " " + pH + " " + yHL);
                // The image is cut into bands of 255 rows plus one remainder band. Example: nL 48,
                // nH 0 and height 600 give page 2 and n 90. Two headers of height 255 then carry
                // 48 * 255 = 12240 bytes each, and one header of height 90 carries 4320 bytes.
                int n = yHL % 255; // 多余部分
                int page = yHL / 255;  // 数量
                int sqrt = nL + nH * 256; // 宽度

                // Moves past the original eight-byte header; the raster data follows it directly.
                i += 8;

                try {
                    byte[] header;
                    for (int p = 0; p < page; p++) {
                        // Each band header repeats the mode and width bytes and sets the band
                        // height to low byte 255, high byte 0.
                        header = new byte[]{0x1D, 0x76, 0x30, (byte) mode, (byte) nL, (byte) nH, (byte) 255, 0};
                        baos.write(header);
                        int t = sqrt * 255;
                        // Copies exactly one band; i moves past the band only after the write
                        // succeeds.
                        baos.write(src, i, t);
                        i += t;
                    }

                    if (n != 0) {
                        header = new byte[]{0x1D, 0x76, 0x30, (byte) mode, (byte) nL, (byte) nH, (byte) n, 0};
                        baos.write(header);
                        int t4 = n * sqrt;
                        baos.write(src, i, t4);
                        i += t4;
                    }

                } catch (Exception e) {
                    // If the declared size runs past the end of src, the write throws. i then
                    // still points just after the last copied band, and the loop copies the
                    // remaining bytes one at a time.
                    Logger.error("PrintSDK", "Fix data err " + Log.getStackTraceString(e));
                }

            } else {
                baos.write(src[i++]);
            }

        }

        Logger.info("PrintSDK", MessageFormat.format("芯烨打印机{0}: FIX Data 耗时{1} ms", getDeviceId(), TimeUtils.getChinaTimeMillis() - a));
        return baos.toByteArray();

    }

    /**
     * 是否是Fix data 图片头
     */
    private boolean isFixDataHeaderAt(byte[] src, int i) {
        // 后续至少还有8个字节
        if (i <= (src.length - 8)) {

            // 判断打印模式
            byte mode = src[i + 3];
            // The mode may be a number from 0 to 3 or a character from '0' to '3'; the three
            // leading bytes must be GS v 0.
            if ((mode >= 0 && mode <= 0x03) || (mode >= 0x30 && mode <= 0x33)) {
                return src[i] == 0x1D && src[i + 1] == 0x76 && src[i + 2] == 0x30;
            }
        }

        return false;
    }

    /**
     * 是否是初始化命令
     * ESC @
     */
    private boolean hasInitHeader(byte[] src) {
        // Data shorter than two bytes counts as having no init header.
        if (src != null && src.length >= 2) {
            return src[0] == 0x1b && src[1] == 0x40;
        }
        return false;
    }

    private int calcFeedbackTimeout(final PrintJob printJob) {

        // Allows 2 ms per data byte plus 5000 ms, or 4 ms per byte for a reprint. Example: 10,000
        // bytes give 25,000 ms, or 45,000 ms as a reprint.
        int timeoutMs;
        if (printJob.isRePrint()) {
            timeoutMs = 2 * 2 * printJob.getPrintData().length + 5000;
        } else {
            timeoutMs = 2 * printJob.getPrintData().length + 5000;
        }
        Logger.debugAlt("PrintSDK", MessageFormat.format("反馈超时时间为{0}毫秒", timeoutMs));
        return timeoutMs;
    }

    private boolean sendOpenBoxCommand(final PrintJob printJob) {

        // Uses its own short-lived connection with 3 s to connect and a 5 s read timeout. The job
        // is marked DONE as soon as the bytes are flushed, and no reply is read.
        final Socket localSocket = new Socket();

        OutputStream outputStream = null;
        InputStream inputStream = null;

        try {
            localSocket.connect(new InetSocketAddress(host, port), 3000);
            inputStream = localSocket.getInputStream();
            outputStream = localSocket.getOutputStream();

            localSocket.setSoTimeout(5000);

            EscPosBuilder escPosBuilder = new EscPosBuilder();
            // The job thread calls this method only for open-box jobs, so on that path the drawer
            // pulse is always added.
            if (printJob.isOpenBox()) {
                escPosBuilder.writeRaw(EscPosBuilder.DRAWER_PULSE_1);
            }
            byte[] dataByte = escPosBuilder.toBytes();
            outputStream.write(dataByte, 0, dataByte.length);
            outputStream.flush();
            printJob.setStatus(PrintJobStatusEnum.DONE);

            return true;
        } catch (IOException e) {
            Logger.error("PrintSDK", MessageFormat.format("芯烨打印机{0}: 控制命令发送 IO异常-{1}-{2}-{3}", getDeviceId(), printJob.getReason(), printJob.getJobId(), e.getMessage()));
        } finally {
            // Each close failure is only logged, so the method's result comes only from the try
            // block.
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
                localSocket.close();
            } catch (IOException e) {
                Logger.error("PrintSDK", e.getMessage());
            }
            Logger.verbose("PrintSDK", MessageFormat.format("芯烨打印机{0}: 控制命令关闭连接", getDeviceId()));
        }
        return false;
    }

    /**
     * 打开自动状态返回
     */
    private byte[] enableAutoStatus(OutputStream outputStream, InputStream inputStream) throws IOException {
        // Sends GS a and reads exactly 4 bytes of reply. If the connection closes before all
        // 4 bytes arrive, an IOException is thrown.
        byte status[] = new byte[4];
        // Automatic status back is switched on again at every call, and the printer answers with
        // its current four status bytes. Callers therefore use this method as a status query.
        outputStream.write(AUTO_STATUS_CMD);
        outputStream.flush();
        int read = 0;
        while (read < status.length) {
            int n = inputStream.read(status, read, status.length - read);
            if (n == -1) {
                throw new IOException("connection closed after " + read + " status bytes");
            }
            read += n;
        }
        Logger.verbose("PrintSDK", MessageFormat.format("芯烨打印机{0}: 激活自动状态返回功能[] " + HexUtils.toHexString(AUTO_STATUS_CMD), getDeviceId()));
        Logger.verbose("PrintSDK", MessageFormat.format("芯烨打印机{0}: 激活自动状态返回功能[] " + HexUtils.toHexString(status,read), getDeviceId()));
        return status;
    }

    private boolean waitPrintAllowed(PrintJob printJob, OutputStream outputStream, InputStream inputStream) throws IOException {
        // 等待打印机退出禁止打印状态, 或等待超时
        long st = TimeUtils.getChinaTimeMillis();
        long to = calcFeedbackTimeout(printJob);
        while (true) {
            // The timeout is checked before each query, so at least one ESC A is always sent. Each
            // read can still block for the socket timeout, so the real wait can run past the limit
            // by up to that long.
            if (TimeUtils.getChinaTimeMillis() - st > to) {
                Logger.verbose("PrintSDK", MessageFormat.format("芯烨打印机{0}: 退出禁止打印状态超时", getDeviceId(), printJob.getJobId()));
                return false;
            }
            byte status2[] = new byte[4];
            outputStream.write(PRINT_STATUS_CMD);
            outputStream.flush();
            // End of stream ends the wait as a failure. A read timeout instead throws
            // SocketTimeoutException up to sendBusinessJob's IO handler.
            if (inputStream.read(status2, 0, 4) == -1) {
                return false;
            }
            Logger.verbose("PrintSDK", MessageFormat.format("芯烨打印机{0}: 退出禁止打印状态[] " + HexUtils.toHexString(PRINT_STATUS_CMD), getDeviceId()));
            Logger.verbose("PrintSDK", MessageFormat.format("芯烨打印机{0}: 退出禁止打印状态[] " + HexUtils.toHexString(status2), getDeviceId()));
            // A clear bit 7 in the fourth byte means printing is allowed again.
            if (!HexUtils.getBit(status2[3], 7)) {
                return true;
            }
        }
    }

    private boolean hasErrorStatus(OutputStream outputStream, InputStream inputStream) throws IOException {
        // Queries the status again on every call and returns true while checkPrintStatus rejects
        // the reply.
        byte[] status = enableAutoStatus(outputStream, inputStream);
        return !checkPrintStatus(status);
    }

    @Override
    protected boolean sendBusinessJob(PrintJob printJob) {

        // A job needs either raw data or a template. A template takes priority and replaces any
        // existing data with its parsed ESC/POS bytes.
        if (printJob.getPrintData() == null && TextUtils.isEmpty(printJob.getTemplate())) {
            return false;
        }
        if (!TextUtils.isEmpty(printJob.getTemplate())) {
            printJob.setPrintData(new EscParser(context, printJob.getWidth(), printJob.getTemplate()).parseDocument().toBytes());
        }
        if (PrintConfig.getInstance().isSilentMode()) {
            Logger.verbose("PrintSDK", MessageFormat.format("芯烨打印机{0}: 打印作业{1}-{2}", getDeviceId(), printJob.getReason(), printJob.getJobId()));
        }
        long startTime = TimeUtils.getChinaTimeMillis();
        final Socket localSocket = new Socket();
        InputStream inputStream = null;
        OutputStream outputStream = null;
        try {
            getCounters().setLastValue(TimeUtils.getChinaTimeMillis());
            // The poll thread keeps this status up to date. It is checked again after connecting,
            // because the connect can take up to 3 s, and a probe may mark the printer offline in
            // that time.
            if (getStatus() != PrintDriverStatus.OK) {
                printJob.setStatus(PrintJobStatusEnum.FAULT);
                Logger.warn("PrintSDK", MessageFormat.format("芯烨打印机{0}: connect Before-{1}-{2}-发现设备不在线", getDeviceId(), printJob.getReason(), printJob.getJobId()));
                return false;
            }
            localSocket.connect(new InetSocketAddress(host, port), 3000);
            inputStream = localSocket.getInputStream();
            outputStream = localSocket.getOutputStream();
            // The 5 s read timeout covers the status handshake. It is raised to the size-based
            // timeout before any job data is sent.
            localSocket.setSoTimeout(5000);

            if (PrintConfig.getInstance().isSilentMode()) {
                Logger.verbose("PrintSDK", MessageFormat.format("芯烨打印机{0}: ConnectTime{1}-{2}-{3}", getDeviceId(), printJob.getReason(), printJob.getJobId(), elapsedSince(startTime)));
                startTime = TimeUtils.getChinaTimeMillis();
            }

            if (getStatus() != PrintDriverStatus.OK) {
                printJob.setStatus(PrintJobStatusEnum.FAULT);
                Logger.debugAlt("PrintSDK", MessageFormat.format("芯烨打印机{0}: sendPrintData Before-{1}-{2}-发现设备不在线", getDeviceId(), printJob.getReason(), printJob.getJobId()));
                return false;
            }

            final int timeoutMs = calcFeedbackTimeout(printJob);
            byte[] status = enableAutoStatus(outputStream, inputStream);
            // Any reply other than READY_STATUS leads to two waits, each bounded by timeoutMs.
            // First the error bits must clear, checked once a second; then printing must be
            // allowed.
            if (!Arrays.equals(status, READY_STATUS)) {

                long waitStart = TimeUtils.getChinaTimeMillis();
                while (hasErrorStatus(outputStream, inputStream)) {
                    Logger.debug("PrintSDK", MessageFormat.format("芯烨打印机{0}: {1}-{2}-设备处于错误状态 等待打印机恢复", getDeviceId(), printJob.getReason(), printJob.getJobId()));
                    if (TimeUtils.getChinaTimeMillis() - waitStart > timeoutMs) {
                        Logger.debugAlt("PrintSDK", MessageFormat.format("芯烨打印机{0}: {1}-{2}-设备处于错误状态 等待打印机恢复 超时", getDeviceId(), printJob.getReason(), printJob.getJobId()));
                        // This return leaves rePrint unset, unlike the timeout and IO paths
                        // further down.
                        return false;
                    }
                    CommonUtils2.sleep(1000L);
                }

                // 等待打印机退出禁止打印状态, 或等待超时
                if (!waitPrintAllowed(printJob, outputStream, inputStream)) {
                    return false;
                }
            }

            Logger.debugAlt("PrintSDK", MessageFormat.format("芯烨打印机{0}: {1}-{2}-开始发送业务数据", getDeviceId(), printJob.getReason(), printJob.getJobId()));
            // From here on, each status read may block for as long as the whole job's feedback
            // window.
            localSocket.setSoTimeout(timeoutMs);
            EscPosBuilder escPosBuilder = new EscPosBuilder();
            writeJob(escPosBuilder, printJob);
            sendInstructions(escPosBuilder, printJob, outputStream);
            Logger.debugAlt("PrintSDK", MessageFormat.format("芯烨打印机{0}: {1}-{2}-结束发送业务数据", getDeviceId(), printJob.getReason(), printJob.getJobId()));

            long st = TimeUtils.getChinaTimeMillis();
            localSocket.setSoTimeout(timeoutMs);
            // Polls until the job finishes. Each pass sends GS a again and waits for the reply,
            // with no pause between passes.
            while (TimeUtils.getChinaTimeMillis() - st <= timeoutMs) {
                byte[] stu = enableAutoStatus(outputStream, inputStream);
                // A set bit 7 in the third byte is treated as still printing, so the poll repeats
                // without checking any other error bits.
                if (HexUtils.getBit(stu[2], 7)) {
                    Logger.debug("PrintSDK", MessageFormat.format("芯烨打印机{0}: 正在打印", getDeviceId()));
                    continue;
                }
                if (checkPrintStatus(stu)) {
                    // Success is announced only if the job is not already DONE. The driver status
                    // and counters are updated either way.
                    if (printJob.getStatus() != PrintJobStatusEnum.DONE) {
                        printJob.setStatus(PrintJobStatusEnum.DONE);
                        printJob.setReason("");
                        PrintEventDispatcher.getInstance().notifyJobSuccess(getDeviceId(), printJob.getJobId(), printJob.getReason());
                    }
                    this.setStatus(PrintDriverStatus.OK);

                    getCounters().increment();
                    // The job has already been counted at this point, yet the method returns false
                    // when no data is attached.
                    if (printJob.getPrintData() == null) {
                        return false;
                    }
                    getCounters().addBytes(printJob.getPrintData().length);
                    // Clearing rePrint keeps the banner and the doubled timeout off any later send
                    // of this job.
                    printJob.setRePrint(false);
                    Logger.verbose("PrintSDK", "成功打印总数为" + getCounters().getCount());
                    if (PrintConfig.getInstance().isSilentMode()) {
                        Logger.verbose("PrintSDK", MessageFormat.format("芯烨打印机{0}: 打印完成{1}-{2}-{3}", getDeviceId(), printJob.getReason(), printJob.getJobId(), elapsedSince(startTime)));
                    }
                    return true;
                }
            }
            Logger.debugAlt("PrintSDK", MessageFormat.format("芯烨打印机{0}: {1}-{2}-读取打印结果超时", getDeviceId(), printJob.getReason(), printJob.getJobId()));
            Logger.debugAlt("PrintSDK", MessageFormat.format("芯烨打印机{0}: 打印结束 失败 作业{1} 设置重打标志位", getDeviceId(), printJob.getJobId()));
            // Reached when no clean finish is seen within timeoutMs. The flag gives the next send
            // of this job the reprint banner and the doubled timeout.
            printJob.setRePrint(true);
        } catch (IOException e) {
            Logger.error("PrintSDK", MessageFormat.format("芯烨打印机{0}: IO异常-{1}-{2} 设置重打标志位", getDeviceId(), printJob.getReason(), printJob.getJobId()));

            try {
                // Logs the stack of a new Throwable, which shows the current call path rather than
                // the stack of e.
                Logger.error("PrintSDK", Log.getStackTraceString(new Throwable()));
            } catch (Exception et) {

            }

            printJob.setRePrint(true);
            // Marks the driver DISCONNECT, so the job thread fails queued jobs until the poll
            // thread reports OK again.
            this.onClose();
        } finally {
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
                localSocket.close();
            } catch (IOException e) {
                Logger.error("PrintSDK", e.getMessage());
            }
            Logger.verbose("PrintSDK", MessageFormat.format("芯烨打印机{0}: 关闭连接", getDeviceId()));
        }
        return false;
    }

    private void sendInstructions(EscPosBuilder escPosBuilder, PrintJob printJob, OutputStream outputStream) throws IOException {
        // Appended after the job content: an optional beep, four feed lines, a paper cut and an
        // optional debug counter, followed by alignment and font resets.
        if (printJob.isBizz()) {
            escPosBuilder.writeRaw(EscPosBuilder.BEEP);
        }
        escPosBuilder.feed(4);
        escPosBuilder.writeRaw(EscPosBuilder.CUT_PAPER);
        if (PrintConfig.getInstance().isDebugMode()) {
            escPosBuilder.lineFeed();
            escPosBuilder.alignLeft().writeRaw(String.valueOf(getCounters().getCount()).getBytes());
        }
        escPosBuilder.alignLeft();// 还原边距
        escPosBuilder.resetFont();
        byte[] dataByte = escPosBuilder.toBytes();

        int offset = 0;
        int remaining = dataByte.length;
        Logger.debug("PrintSDK", printJob.getJobId() + " 发送总字节数" + remaining);
        // Sends at most 3000 bytes per write, flushes after each write, and pauses 100 ms after
        // each full chunk. Example: 7500 bytes go out as 3000, 3000 and 1500, with pauses after
        // the first two only.
        while (remaining > 0) {
            int writeSize = Math.min(remaining, 3000); // 单次最多发送3000字节

            outputStream.write(dataByte, offset, writeSize);

            offset += writeSize;
            remaining -= writeSize;

            outputStream.flush();
            Logger.debug("PrintSDK", printJob.getJobId() + " 发送字节数" + writeSize);

            // 小睡一会，缓解一下发送太快
            if (writeSize == 3000) {
                CommonUtils2.sleep(100);
            }
        }
        outputStream.flush();
    }

    /**
     * 检查打印机自动返回的状态, 正常打印完成时返回 true
     */
    private boolean checkPrintStatus(byte[] bytes) {
        // Any array not exactly four bytes long is rejected. The bits are tested in a fixed order,
        // and the first set error bit decides the reason logged. Bit 7 of bytes[2] is not tested
        // here, because sendBusinessJob treats it as the printing flag before calling this method.
        if (bytes == null || bytes.length != 4) {
            Logger.debug("PrintSDK", MessageFormat.format("芯烨打印机{0}: ABS 打印机结果非4字节", getDeviceId()));
            return false;
        }
        if (HexUtils.getBit(bytes[0], 6)) {
            Logger.debug("PrintSDK", MessageFormat.format("芯烨打印机{0}: ABS 打印机开盖", getDeviceId()));
            return false;
        }

        // Byte 2
        // 切刀错误
        if (HexUtils.getBit(bytes[1], 4)) {
            Logger.debug("PrintSDK", MessageFormat.format("芯烨打印机{0}: ABS败 打印机切刀错误", getDeviceId()));
            return false;
        }
        // 打印机有可恢复错误
        if (HexUtils.getBit(bytes[1], 6)) {
            Logger.debug("PrintSDK", MessageFormat.format("芯烨打印机{0}: ABS 打印机有可恢复错误", getDeviceId()));
            return false;
        }
        // 打印机可自动恢复的错误
        if (HexUtils.getBit(bytes[1], 7)) {
            Logger.debug("PrintSDK", MessageFormat.format("芯烨打印机{0}: ABS 打印机有可自动恢复错误", getDeviceId()));
            return false;
        }

        //byte 3

        // 纸将尽
        if (HexUtils.getBit(bytes[2], 1) || HexUtils.getBit(bytes[2], 2)) {
            Logger.debug("PrintSDK", MessageFormat.format("芯烨打印机{0}: ABS 打印机纸将尽", getDeviceId()));
            return false;
        }

        // 纸尽
        if (HexUtils.getBit(bytes[2], 3) || HexUtils.getBit(bytes[2], 4)) {
            Logger.debug("PrintSDK", MessageFormat.format("芯烨打印机{0}: ABS 打印机纸尽", getDeviceId()));
            return false;
        }

        // byte 1

        // 打印机离线
        if (HexUtils.getBit(bytes[0], 4)) {
            Logger.debug("PrintSDK", MessageFormat.format("芯烨打印机{0}: ABS 打印机离线", getDeviceId()));
            return false;
        }

        // 打印机未正常打印完成
        if (HexUtils.getBit(bytes[2], 6)) {
            Logger.debug("PrintSDK", MessageFormat.format("芯烨打印机{0}: ABS 打印机未正常打印完成", getDeviceId()));
            return false;
        }

        Logger.debug("PrintSDK", MessageFormat.format("芯烨打印机{0}: ABS 打印机正常打印完成", getDeviceId()));
        return true;
    }

    /**
     * 判断是否在线
     */
    private boolean checkPrinterOnline() {

        // Probes the separate port 4000 with a 3 s connect timeout and a 2 s read timeout. The
        // parsed reply becomes the driver status that the job paths compare against OK.
        final Socket socket = new Socket();
        try {
            socket.connect(new InetSocketAddress(host, 4000), 3000);
            InputStream is = socket.getInputStream();
            OutputStream os = socket.getOutputStream();
            socket.setSoTimeout(2000);

            os.write(StatusParser.ESC_V);
            os.flush();

            byte[] receive = new byte[4];
            int readLen = is.read(receive, 0, 4);

            // 如果超时的话 会抛出 socket timeout exception
            if (readLen <= 0) {
                // End of stream counts as disconnected. A read timeout throws instead and is
                // handled by the catch block.
                Logger.error("PrintSDK", MessageFormat.format("芯烨打印机{0}: 监控线程4000端口数据读取异常 read size]={1}", getDeviceId(), readLen));
                setStatus(PrintDriverStatus.DISCONNECT);
                return false;
            }

            // A reply of one to three bytes is parsed with the unread bytes left at zero.
            PrintDriverStatus printerStatus = StatusParser.parseStatusBytes(receive);
            if (printerStatus != PrintDriverStatus.OK) {
                Logger.error("PrintSDK", MessageFormat.format("芯烨打印机{0}: 监控线程4000端口数据状态异常{1}", getDeviceId(), HexUtils.toHexString(receive)));
            }
            setStatus(printerStatus);
            return true;

        } catch (IOException e) {
            Logger.error("PrintSDK", MessageFormat.format("芯烨打印机{0}: 监控线程4000端口连接异常", getDeviceId()));
            Logger.verbose("PrintSDK", "", e.getCause());

            // A connection failure also ends as DISCONNECT, through onClose. The poll thread
            // ignores the boolean returned here.
            this.onClose();
            return true;
        } finally {
            try {
                socket.close();
            } catch (IOException e) {
                Logger.error("PrintSDK", MessageFormat.format("芯烨打印机{0}: 监控线程4000端口Socket关闭异常", getDeviceId()));
            }
        }
    }

    /**
     * 监控打印机状态
     */
    private class StatusPollThread extends Thread {
        @Override
        public void run() {
            // Sleeps before each probe, so the first status update arrives about 1.5 s after
            // onInit.
            while (!closed) {
                CommonUtils2.sleep(1500);
                checkPrinterOnline();
            }
        }
    }

    private class PrintJobThread extends Thread {

        @Override
        public void run() {
            while (!closed) {
                final PrintJob printJob = pollJob();
                if (printJob == null) {
                    //取不到 休眠一会，稍微主动等待一下
                    CommonUtils2.sleep(100);
                    continue;
                }
                // While the status is not OK, each job taken is completed and reported as failed
                // without any connection attempt.
                if (getStatus() != PrintDriverStatus.OK) {
                    CommonUtils2.sleep(100);
                    completeJob();
                    PrintEventDispatcher.getInstance().notifyJobFailure(printJob.getPuid(), printJob.getJobId(), "打印失败");
                    continue;
                }

                long a = TimeUtils.getChinaTimeMillis();
                boolean bu;
                Logger.verbose("PrintSDK", "\n\n");
                Logger.verbose("PrintSDK", "START >>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>" + printJob.getJobId());
                Logger.verbose("PrintSDK", "@@@@->" + printJob.getReason() + "-" + printJob.getJobId());
                // Marked WAITING before either send path runs; the send path then sets DONE or
                // FAULT itself.
                printJob.setStatus(PrintJobStatusEnum.WAITING);

                if (printJob.isOpenBox()) {
                    bu = sendOpenBoxCommand(printJob);
                } else {
                    bu = sendBusinessJob(printJob);
                }

                long b = TimeUtils.getChinaTimeMillis();
                Logger.verbose("PrintSDK", "####->" + printJob.getReason() + "-" + printJob.getJobId() + "-" + (b - a));
                Logger.verbose("PrintSDK", "END >>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>> " + bu + "\n\n");

                // completeJob runs after every job. A failed job then adds 5 s to the 1 s pause
                // before its failure event, so it holds this thread for at least 6 s.
                completeJob();
                CommonUtils2.sleep(1000);
                if (!bu) {
                    CommonUtils2.sleep(5000);
                    PrintEventDispatcher.getInstance().notifyJobFailure(printJob.getPuid(), printJob.getJobId(), "打印失败");
                }
            }
        }
    }

}
