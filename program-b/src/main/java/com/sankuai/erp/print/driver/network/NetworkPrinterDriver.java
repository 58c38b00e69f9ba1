/*
 * Drives a network receipt printer over raw TCP sockets by sending ESC/POS bytes and reading
 * 4-byte status replies. onInit starts a job thread and a monitor thread, and the volatile closed
 * flag ends both loops once onIdle sets it. The monitor thread polls port 4000 every 1.5 s and
 * stores the result with setStatus. The job thread reads that status and skips jobs unless it is
 * OK. Each job opens its own connection: a drawer job only writes a pulse, while a business job
 * does a status handshake, sends the data in chunks, then polls until the printer reports a
 * result, and marks the job for reprint when it fails.
 */
package com.sankuai.erp.print.driver.network;

import android.content.Context;
import android.text.TextUtils;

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

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.text.MessageFormat;
import java.util.Arrays;

/**
 * 新北洋打印驱动
 */
public class NetworkPrinterDriver extends CommonNetworkDriver {

    /**
     * Starts true so the first onInit starts the threads; both thread loops read it on every pass
     * and exit once onIdle sets it back to true, and volatile makes that write visible to them.
     */
    private volatile boolean closed = true;


    /**
     * Job sender thread; replaced by a new instance on each onInit that finds the driver closed.
     */
    private PrintJobThread connectedThread;
    /**
     * Port-4000 monitor thread; its status writes are what the job thread and sendBusinessJob
     * compare against OK.
     */
    private StatusMonitorThread statusThread;

    /**
     * 自动状态返回 命令
     */
    private static byte[] autoStatusCommand = new byte[]{0x1d, 0x61, 0x0f}; // 当状态改变和打印完成时，返回状态
    /**
     * 获取打印状态命令
     */
    private static byte[] statusQueryCommand = new byte[]{0x1B, 0x41};//获取打印机的实时状态

    /**
     * 打印完成返回 预期
     */
    private static byte[] expectedStatusReply = new byte[]{0x14, 0x00, 0x00, 0x0F};

    /**
     * parseAddress is called with the same address after the superclass constructor; host and
     * port, which every socket call below reads, are fields this class does not declare.
     */
    public NetworkPrinterDriver(Context context, String printerAddress) {
        super(context, printerAddress);
        parseAddress(printerAddress);
    }

    @Override
    public synchronized void onInit() {
        // The guard makes repeated onInit calls while running do nothing, so only one pair of
        // threads polls at a time; stopThreads runs first so no earlier pair is left beside the
        // new one.
        if (this.closed) {
            stopThreads();
            this.closed = false;
            this.connectedThread = new PrintJobThread();
            this.connectedThread.setName(getDeviceId() + ":ConnectedThread");
            this.connectedThread.start();
            // CONNECTING is set before the monitor starts, so jobs polled in the meantime are
            // completed without sending until the monitor's first pass reports OK.
            setStatus(PrintDriverStatus.CONNECTING);
            this.statusThread = new StatusMonitorThread();
            this.statusThread.start();
        }
    }

    @Override
    public synchronized void onClose() {
        // Only changes the reported status; it does not set closed, so both threads keep running
        // and the monitor can set OK again on a later poll.
        if (!this.closed) {
            setStatus(PrintDriverStatus.DISCONNECT);
        }
    }

    @Override
    public String toString() {
        return "XBYPrinterNetworkDriver{" +
                "isClose=" + this.closed + ", mAddress='" + this.host + '\'' +
                ", mPort=" + this.port + ", mStatus=" + getStatus().getReadableReason() + '}';
    }

    @Override
    public void onIdle() {
        // closed is set before the scheduler is cleared, so both loops end after their current
        // pass and stop polling the cleared queue.
        super.onIdle();
        this.closed = true;
        Logger.debugAlt("PrintSDK", getDeviceId() + " release");
        onClose();
        getScheduler().clear();
        PrintEventDispatcher.getInstance().notifyDeviceStatus(getDeviceId(), PrintDriverStatus.DISCONNECT);
    }

    /**
     * Milliseconds from msTs to now on the same clock as TimeUtils.getChinaTimeMillis, used only
     * for debug timing logs.
     */
    private long elapsedSince(Long msTs) {
        return TimeUtils.getChinaTimeMillis() - msTs;
    }

    private class PrintJobThread extends Thread {

        @Override
        public void run() {
            // Each pass handles at most one job; the sleeps keep an empty queue or an offline
            // printer from busy-spinning.
            while (!NetworkPrinterDriver.this.closed) {
                PrintJob printJob = NetworkPrinterDriver.this.pollJob();
                boolean ret;
                if (printJob == null) {
                    CommonUtils2.sleep(100L);
                    continue;
                } else if (NetworkPrinterDriver.this.getStatus() != PrintDriverStatus.OK) {
                    CommonUtils2.sleep(100L);
                    NetworkPrinterDriver.this.completeJob();
                    continue;
                }
                long startTs = TimeUtils.getChinaTimeMillis();
                Logger.verbose("PrintSDK", "\n\n");
                Logger.verbose("PrintSDK", "START >>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>" + printJob.getJobId());
                Logger.verbose("PrintSDK", "@@@@->" + printJob.getReason() + "-" + printJob.getJobId());
                printJob.setStatus(PrintJobStatusEnum.WAITING);

                // Drawer jobs take the short path with no status handshake; all other jobs go
                // through the full send-and-confirm path.
                if (printJob.isOpenBox()) {
                    ret = NetworkPrinterDriver.this.sendControlCommands(printJob);
                } else {
                    ret = NetworkPrinterDriver.this.sendBusinessJob(printJob);
                }
                Logger.verbose("PrintSDK", "####->" + printJob.getReason() + "-" + printJob.getJobId() + "-" + (TimeUtils.getChinaTimeMillis() - startTs));
                Logger.verbose("PrintSDK", "END >>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>> " + ret + "\n\n");
                if (!ret) {
                    // After a failure the thread waits 5 s before completing the job and sending
                    // the failure event, which spaces out retries against a faulty printer.
                    CommonUtils2.sleep(5000L);
                    NetworkPrinterDriver.this.completeJob();
                    PrintEventDispatcher.getInstance().notifyJobFailure(printJob.getPuid(), printJob.getJobId(), "打印失败");
                } else {
                    NetworkPrinterDriver.this.completeJob();
                    // A 1 s pause after each success gives the printer time before the next
                    // connection is opened.
                    CommonUtils2.sleep(1000L);
                }
            }
        }
    }

    /**
     * Sends nothing; computes the reply timeout as 5000 ms plus 2 ms per data byte, or 4 ms per
     * byte for a reprint. Example: 1000 bytes gives 7000 ms, or 9000 ms when isRePrint is true.
     * getPrintData must be non-null here.
     */
    private int sendOpenBoxJob(PrintJob printJob) {
        int replyTimeout = 5000;
        if (printJob.isRePrint()) {
            replyTimeout += printJob.getPrintData().length * 2 * 2;
        } else {
            replyTimeout += printJob.getPrintData().length * 2;
        }
        Logger.debugAlt("PrintSDK", MessageFormat.format("反馈超时时间为{0}毫秒", replyTimeout));
        return replyTimeout;
    }

    /**
     * Writes a drawer pulse on a new connection and returns true once the bytes are flushed; no
     * reply is read, so true means sent, not confirmed. Any IOException gives false, and the
     * finally block closes the streams and socket on both paths.
     */
    private boolean sendControlCommands(PrintJob printJob) {
        Socket socket = new Socket();
        InputStream receiveStream = null;
        OutputStream sendStream = null;
        try {
            socket.connect(new InetSocketAddress(this.host, this.port), 3000);
            receiveStream = socket.getInputStream();
            sendStream = socket.getOutputStream();
            socket.setSoTimeout(5000);

            EscPosBuilder escPosBuilder = new EscPosBuilder();
            if (printJob.isOpenBox()) {
                escPosBuilder.writeRaw(EscPosBuilder.DRAWER_PULSE_1);
            }
            byte[] sData = escPosBuilder.toBytes();
            sendStream.write(sData, 0, sData.length);
            sendStream.flush();
            printJob.setStatus(PrintJobStatusEnum.DONE);
            return true;
        } catch (IOException e) {
            Logger.error("PrintSDK", MessageFormat.format("新北洋打印机{0}: 控制命令发送 IO异常-{1}-{2}-{3}", this.getDeviceId(), printJob.getReason(), printJob.getJobId(), e.getMessage()));
        } finally {
            if (receiveStream != null) {
                try {
                    receiveStream.close();
                } catch (IOException e) {
                    Logger.error("PrintSDK", e.getMessage());
                }
            }
            if (sendStream != null) {
                try {
                    sendStream.close();
                } catch (IOException e) {
                    Logger.error("PrintSDK", e.getMessage());
                }
            }
            try {
                socket.close();
            } catch (IOException e) {
                Logger.error("PrintSDK", e.getMessage());
            }
            Logger.verbose("PrintSDK", MessageFormat.format("新北洋打印机{0}: 控制命令关闭连接", this.getDeviceId()));

        }
        return false;
    }

    /**
     * 激活自动状态返回功能
     */
    private byte[] activateAutoStatus(OutputStream sendStream, InputStream receiveStream) throws IOException {
        // Returns the 4-byte buffer on a full read. A short read returns only the bytes read,
        // and end of stream returns an empty array. Each call sends the command again.
        byte[] resultByteArray = new byte[4];
        // Each call sends the command again before reading, so callers use this both to switch on
        // automatic status and as a one-shot status poll; the read blocks for up to the socket
        // timeout, and a timeout is thrown as an IOException.
        sendStream.write(autoStatusCommand);
        //清除缓存内容
        sendStream.flush();
        //读取具体指令的返回值
        int ret = receiveStream.read(resultByteArray);
        Logger.verbose("PrintSDK", MessageFormat.format("新北洋打印机{0}: 激活自动状态返回功能[] " + HexUtils.toHexString(autoStatusCommand), this.getDeviceId()));
        Logger.verbose("PrintSDK", MessageFormat.format("新北洋打印机{0}: 激活自动状态返回功能[] " + HexUtils.toHexString(resultByteArray, ret), this.getDeviceId()));
        // Trimming short reads lets callers test length 4 to tell a full reply from a partial one;
        // Math.max turns -1 at end of stream into an empty array.
        if (ret < resultByteArray.length) {
            return Arrays.copyOf(resultByteArray, Math.max(ret, 0));
        }
        return resultByteArray;
    }

    /**
     * 检测打印机已恢复正常
     */
    private boolean waitForPrintReady(PrintJob printJob, OutputStream sendStream, InputStream receiveStream) throws IOException {
        // Polls with the real-time status command until bit 7 of the fourth reply byte is clear,
        // which is read as ready; gives up on end of stream or after the timeout from
        // sendOpenBoxJob.
        byte[] statusByteArray;
        long msStartTs = TimeUtils.getChinaTimeMillis();
        long replyTimeout = sendOpenBoxJob(printJob);
        while (true) {
            // The deadline is checked only at the top of each pass, so one blocking read can run
            // past it by up to the socket timeout; there is no sleep between polls.
            if ((TimeUtils.getChinaTimeMillis() - msStartTs) > replyTimeout) {
                Logger.verbose("PrintSDK", MessageFormat.format("新北洋打印机{0}: 退出禁止打印状态超时", this.getDeviceId(), printJob.getJobId()));
                return false;
            }
            statusByteArray = new byte[4];
            sendStream.write(statusQueryCommand); // 实时获取状态
            sendStream.flush();
            // A short read leaves the unread bytes at zero, so a reply shorter than four bytes has
            // byte 3 bit 7 clear and counts as ready.
            int ret = receiveStream.read(statusByteArray, 0, 4);
            if (ret == -1) {
                return false;
            }
            Logger.verbose("PrintSDK", MessageFormat.format("新北洋打印机{0}: 退出禁止打印状态[] " + HexUtils.toHexString(statusQueryCommand), this.getDeviceId()));
            Logger.verbose("PrintSDK", MessageFormat.format("新北洋打印机{0}: 退出禁止打印状态[] " + HexUtils.toHexString(statusByteArray), this.getDeviceId()));
            if (!HexUtils.getBit(statusByteArray[3], 7)) {
                return true;
            }
        }
    }

    /**
     * 检查打印机是否处于错误状态
     */
    private boolean isDeviceBusy(OutputStream sendStream, InputStream receiveStream) throws IOException {
        // Reuses the auto-status command as a poll; any reply that is not a clean 4-byte success,
        // including a short or empty read, counts as busy.
        byte[] statusByteArray = activateAutoStatus(sendStream, receiveStream);
        if (isPrintSucceeded(statusByteArray)) {
            return false;
        }
        return true;
    }

    @Override
    protected boolean sendBusinessJob(PrintJob printJob) {
        // A job needs raw bytes or a template; when a template is present it is parsed below and
        // replaces any bytes already set.
        if (printJob.getPrintData() == null
                && TextUtils.isEmpty(printJob.getTemplate())) {
            return false;
        }

        if (PrintConfig.getInstance().isSilentMode()) {
            Logger.verbose("PrintSDK", MessageFormat.format("新北洋打印机{0}: 打印作业{1}-{2}", this.getDeviceId(), printJob.getReason(), printJob.getJobId()));
        }
        if (!TextUtils.isEmpty(printJob.getTemplate())) {
            EscParser parser = new EscParser(context, printJob.getWidth(), printJob.getTemplate());
            printJob.setPrintData(parser.parseDocument().toBytes());
        }

        long msTs = TimeUtils.getChinaTimeMillis();
        Socket socket = new Socket();
        InputStream receiveStream = null;
        OutputStream sendStream = null;
        try {
            // Records the attempt time in the counters before any early return, so a failed
            // attempt also updates it.
            this.getCounters().setLastValue(TimeUtils.getChinaTimeMillis());

            // Status is checked before and after connecting because the monitor thread can change
            // it while connect blocks for up to 3 s.
            if (this.getStatus() != PrintDriverStatus.OK) {
                printJob.setStatus(PrintJobStatusEnum.FAULT);
                Logger.warn("PrintSDK", MessageFormat.format("新北洋打印机{0}: connect Before-{1}-{2}-发现设备不在线", this.getDeviceId(), printJob.getReason(), printJob.getJobId()));
                return false;
            }
            socket.connect(new InetSocketAddress(this.host, this.port), 3000);
            receiveStream = socket.getInputStream();
            sendStream = socket.getOutputStream();
            socket.setSoTimeout(5000);

            if (PrintConfig.getInstance().isDebugMode()) {
                Logger.verbose("PrintSDK", MessageFormat.format("新北洋打印机{0}: ConnectTime{1}-{2}-{3}", this.getDeviceId(), printJob.getReason(), printJob.getJobId(), elapsedSince(msTs)));
                msTs = TimeUtils.getChinaTimeMillis();
            }

            if (this.getStatus() != PrintDriverStatus.OK) {
                printJob.setStatus(PrintJobStatusEnum.FAULT);
                Logger.debugAlt("PrintSDK", MessageFormat.format("新北洋打印机{0}: sendPrintData Before-{1}-{2}-发现设备不在线", this.getDeviceId(), printJob.getReason(), printJob.getJobId()));
                return false;
            }

            EscPosBuilder escPosBuilder;
            // Computed after template parsing so the timeout reflects the final byte length.
            int replyTimeout = sendOpenBoxJob(printJob);
            byte[] autoStatus = activateAutoStatus(sendStream, receiveStream);
            // Arrays.equals needs exactly four equal bytes, so any short read skips the fast path;
            // the slow path waits in 1 s steps for a clean status and then for the ready bit, and
            // either wait can fail the job.
            if (!Arrays.equals(autoStatus, expectedStatusReply)) {
                long timeStart = TimeUtils.getChinaTimeMillis();
                while (isDeviceBusy(sendStream, receiveStream)) {
                    Logger.debug("PrintSDK", MessageFormat.format("新北洋打印机{0}: {1}-{2}-设备处于错误状态 等待打印机恢复", this.getDeviceId(), printJob.getReason(), printJob.getJobId()));
                    // Measured from timeStart, separate from the later receive deadline; each busy
                    // check also blocks for up to the 5 s socket timeout.
                    if ((TimeUtils.getChinaTimeMillis() - timeStart) > replyTimeout) {
                        Logger.debugAlt("PrintSDK", MessageFormat.format("新北洋打印机{0}: {1}-{2}-设备处于错误状态 等待打印机恢复 超时", this.getDeviceId(), printJob.getReason(), printJob.getJobId()));
                        return false;
                    }
                    CommonUtils2.sleep(1000L);
                }
                if (!waitForPrintReady(printJob, sendStream, receiveStream)) { // 检测打印机已恢复正常
                    return false;
                }
            }

            Logger.debugAlt("PrintSDK", MessageFormat.format("新北洋打印机{0}: {1}-{2}-开始发送业务数据", this.getDeviceId(), printJob.getReason(), printJob.getJobId()));

            // Header lines and data go into the builder first; the trailer, cut and chunked write
            // follow in sendInstructions.
            escPosBuilder = new EscPosBuilder();
            buildPrintInstructions(escPosBuilder, printJob);        // 主体打印数据
            sendInstructions(escPosBuilder, printJob, sendStream);  // 指令发送

            Logger.debugAlt("PrintSDK", MessageFormat.format("新北洋打印机{0}: {1}-{2}-结束发送业务数据", this.getDeviceId(), printJob.getReason(), printJob.getJobId()));

            // RECV
            socket.setSoTimeout(replyTimeout);
            // The socket read timeout, now raised to replyTimeout, and this loop deadline share
            // the same length, so a single silent read can end the wait.
            long receiveStartTs = TimeUtils.getChinaTimeMillis();

            // Polls with no sleep; each pass sends the auto-status command again and returns on
            // the first reply that is not still printing.
            while ((TimeUtils.getChinaTimeMillis() - receiveStartTs) <= replyTimeout) {
                autoStatus = activateAutoStatus(sendStream, receiveStream);
                // A full reply with bit 7 of byte 2 set is read as still printing and polled
                // again; short replies fall through and are judged as failures by
                // isPrintSucceeded.
                if (autoStatus.length == 4 && HexUtils.getBit(autoStatus[2], 7)) {
                    Logger.debug("PrintSDK", MessageFormat.format("新北洋打印机{0}: 正在打印", this.getDeviceId()));
                    continue;
                }
                boolean printResult = isPrintSucceeded(autoStatus);
                if (printResult) {
                    // The DONE check keeps the success event and the cleared reason from being
                    // repeated if the same job object is marked DONE again.
                    if (printJob.getStatus() != PrintJobStatusEnum.DONE) {
                        printJob.setStatus(PrintJobStatusEnum.DONE);
                        printJob.setReason("");
                        PrintEventDispatcher.getInstance().notifyJobSuccess(this.getDeviceId(), printJob.getJobId(), printJob.getReason());
                    }
                    this.setStatus(PrintDriverStatus.OK);
                    getCounters().increment();
                    if (printJob.getPrintData() == null) {
                        return false;
                    }
                    getCounters().addBytes(printJob.getPrintData().length);
                    Logger.verbose("PrintSDK", "成功打印总数为" + getCounters().getCount());
                    if (PrintConfig.getInstance().isDebugMode()) {
                        Logger.verbose("PrintSDK", MessageFormat.format("新北洋打印机{0}: 打印完成{1}-{2}-{3}", this.getDeviceId(), printJob.getReason(), printJob.getJobId(), elapsedSince(msTs)));
                    }
                } else {
                    Logger.debugAlt("PrintSDK", MessageFormat.format("新北洋打印机{0}: 打印结束 失败 作业{1} 设置重打标志位", this.getDeviceId(), printJob.getJobId()));
                    // The reprint flag makes a later send of this job add the reprint banner and
                    // counter line and use the longer per-byte timeout.
                    printJob.setRePrint(true);
                }
                return printResult;
            }
            Logger.debugAlt("PrintSDK", MessageFormat.format("新北洋打印机{0}: {1}-{2}-读取打印结果超时", this.getDeviceId(), printJob.getReason(), printJob.getJobId()));
            return false;
        } catch (IOException e) {
            Logger.error("PrintSDK", MessageFormat.format("新北洋打印机{0}: IO异常-{1}-{2} 设置重打标志位", this.getDeviceId(), printJob.getReason(), printJob.getJobId()));
            // Only the cause is logged, and any error while logging is ignored so it cannot
            // replace the IOException handling.
            try {
                Logger.verbose("PrintSDK", "", e.getCause());
            } catch (Exception e1) {
            }
            // IO 之后 设置为重打
            printJob.setRePrint(true);
            onClose();
        } finally {
            // Each close has its own try so one failing close does not skip the rest; this runs on
            // every return path above.
            if (receiveStream != null) {
                try {
                    receiveStream.close();
                } catch (IOException e) {
                    Logger.error("PrintSDK", e.getMessage());
                }
            }
            if (sendStream != null) {
                try {
                    sendStream.close();
                } catch (IOException e) {
                    Logger.error("PrintSDK", e.getMessage());
                }
            }
            try {
                socket.close();
            } catch (IOException e) {
                Logger.error("PrintSDK", e.getMessage());
            }
            Logger.verbose("PrintSDK", MessageFormat.format("新北洋打印机{0}: 关闭连接", this.getDeviceId()));
        }
        return false;
    }

    /**
     * 构建业务指令
     */
    private void buildPrintInstructions(EscPosBuilder escPosBuilder, PrintJob printJob) throws IOException {
        // init comes first so the optional debug counter, reprint banner and silent-mode jobId
        // line are printed before the body, in that order.
        escPosBuilder.init();
        if (PrintConfig.getInstance().isDebugMode()) {
            escPosBuilder.lineFeed();
            escPosBuilder.alignLeft();
            // Prints the running success count, which lets printed slips be matched to the count
            // in the logs in debug mode.
            escPosBuilder.writeRaw(String.valueOf(getCounters().getCount()).getBytes());
            escPosBuilder.lineFeed();
        }
        Logger.info("PrintSDK", MessageFormat.format("新北洋打印机{0}: 重新打印此单据 {1} {2} isPrintCode : {3}", this.getDeviceId(), printJob.getJobId(), printJob.isRePrint(), PrintConfig.getInstance().isDebugMode()));

        if (printJob.isRePrint()) {
            escPosBuilder.lineFeed();
            escPosBuilder.alignLeft();
            escPosBuilder.customFont();
            escPosBuilder.writeText("*补打*");
            escPosBuilder.resetCustomFont();
            escPosBuilder.writeText("请与上一张单据核对是否重复");
            escPosBuilder.lineFeed();
        }

        if (PrintConfig.getInstance().isSilentMode()) {
            escPosBuilder.alignLeft().writeText("jobId:" + printJob.getJobId() + "\n");
        }

        byte[] printData = printJob.getPrintData();
        // 0x1B 0x40 is the ESC/POS initialize command; a leading copy is removed so it cannot
        // reset the alignment and font set by the header lines. Example: [1B 40 41] becomes [41];
        // an array of exactly [1B 40] is kept, since the length must exceed 2.
        if (printData.length > 2 && printData[0] == 0x1b && printData[1] == 0x40) {
            // 去掉头部的复位指令      原数组下标从0开始
            // 从startIndex开始到 不包含 endIndex
            printData = Arrays.copyOfRange(printData, 2, printData.length);
        }
        // 写入内容
        escPosBuilder.writeRaw(printData);
    }


    /**
     * 指令发送
     */
    private void sendInstructions(EscPosBuilder escPosBuilder, PrintJob printJob, OutputStream sendStream) throws IOException {
        // Beep and trailer are added after the body so they come out at the end of the slip,
        // before the cut.
        if (printJob.isBizz()) {
            escPosBuilder.writeRaw(EscPosBuilder.BEEP);
        }
        escPosBuilder.feed(4);
        if (printJob.isRePrint()) {
            escPosBuilder.lineFeed();
            // On reprints the success count is printed again at the foot of the slip.
            escPosBuilder.alignLeft().writeRaw(String.valueOf(getCounters().getCount()).getBytes());
        }
        escPosBuilder.alignLeft();
        escPosBuilder.resetFont();

        escPosBuilder.writeRaw(EscPosBuilder.CUT_PAPER);

        // Sends in chunks of at most 5000 bytes and waits 500 ms after every full chunk. Example:
        // 12000 bytes go as 5000, 5000 and 2000 with two waits; 10000 bytes go as two chunks, and
        // the wait also follows the last one.
        int iWritten = 0;
        byte[] bytes = escPosBuilder.toBytes();
        int iLen = bytes.length;
        Logger.error("PrintSDK", printJob.getJobId() + " 发送总字节数" + iLen);
        while (iLen > 0) {
            int count = Math.min(iLen, 5000); // 发送数据块
            sendStream.write(bytes, iWritten, count);
            iWritten += count;
            iLen -= count;
            sendStream.flush();
            Logger.error("PrintSDK", printJob.getJobId() + " 发送字节数" + count);
            if (count == 5000) {
                CommonUtils2.sleep(500);
            }
        }
        sendStream.flush();
    }


    /**
     * 获取打印是否成功，这一步是同步返回，实时
     *
     * @return true 打印成功
     * false 打印失败
     */
    private boolean isPrintSucceeded(byte[] statusByte) {
        // Only four-byte replies are judged; null or short arrays are failures. Checks run in a
        // fixed order and the first set bit decides the logged reason; bit 7 of byte 2 is not
        // tested here, since the receive loop treats it as still printing.
        if (statusByte == null || statusByte.length != 4) {
            Logger.debug("PrintSDK", MessageFormat.format("新北洋打印机{0}: ABS 打印机结果非4字节", this.getDeviceId()));
            return false;
        }
        if (HexUtils.getBit(statusByte[0], 4)) {
            Logger.debug("PrintSDK", MessageFormat.format("新北洋打印机{0}: ABS 打印机离线", this.getDeviceId()));
            return false;
        } else if (HexUtils.getBit(statusByte[0], 6)) {
            Logger.debug("PrintSDK", MessageFormat.format("新北洋打印机{0}: ABS 打印机开盖", this.getDeviceId()));
            return false;
        } else if (HexUtils.getBit(statusByte[1], 4)) {
            Logger.debug("PrintSDK", MessageFormat.format("新北洋打印机{0}: ABS败 打印机切刀错误", this.getDeviceId()));
            return false;
        } else if (HexUtils.getBit(statusByte[1], 6)) {
            Logger.debug("PrintSDK", MessageFormat.format("新北洋打印机{0}: ABS 打印机有可恢复错误", this.getDeviceId()));
            return false;
        } else if (HexUtils.getBit(statusByte[1], 7)) {
            Logger.debug("PrintSDK", MessageFormat.format("新北洋打印机{0}: ABS 打印机有可自动恢复错误", this.getDeviceId()));
            return false;
        } else if (HexUtils.getBit(statusByte[2], 3) || HexUtils.getBit(statusByte[2], 4)) {
            Logger.debug("PrintSDK", MessageFormat.format("新北洋打印机{0}: ABS 打印机纸尽", this.getDeviceId()));
            return false;
        } else if (HexUtils.getBit(statusByte[2], 6)) {
            Logger.debug("PrintSDK", MessageFormat.format("新北洋打印机{0}: ABS 打印机未正常打印完成", this.getDeviceId()));
            return false;
        } else {
            Logger.debug("PrintSDK", MessageFormat.format("新北洋打印机{0}: ABS 打印机正常打印完成", this.getDeviceId()));
            return true;
        }
    }

    private class StatusMonitorThread extends Thread {
        @Override
        public void run() {
            // Polls every 1.5 s until closed; each pass opens and closes its own connection.
            while (!NetworkPrinterDriver.this.closed) {
                CommonUtils2.sleep(1500L);
                NetworkPrinterDriver.this.checkPrinterOnline();
            }
        }
    }

    private boolean checkPrinterOnline() {
        Socket socket = new Socket();
        try {
            // Status uses fixed port 4000 rather than the print port, so polling does not share a
            // connection with print jobs.
            socket.connect(new InetSocketAddress(this.host, 4000), 3000);
            InputStream receiveStream = socket.getInputStream();
            OutputStream sendStream = socket.getOutputStream();
            socket.setSoTimeout(2000);
            sendStream.write(StatusParser.ESC_V);
            sendStream.flush();
            // Wait for response.
            byte[] bytes = new byte[4];
            // read <= 0 means no status bytes arrived, so the printer is marked DISCONNECT; a
            // short read leaves the trailing bytes zero, and those are parsed as clear bits.
            int read = receiveStream.read(bytes, 0, 4);
            if (read <= 0) {
                Logger.error("PrintSDK", MessageFormat.format("新北洋打印机{0}: 监控线程4000端口数据读取异常 read size]={1}", this.getDeviceId(), read));
                this.setStatus(PrintDriverStatus.DISCONNECT);
                return false;
            }
            // Parse the response.
            PrintDriverStatus sta = parseStatus(bytes);
            if (sta != PrintDriverStatus.OK) {
                Logger.error("PrintSDK", MessageFormat.format("新北洋打印机{0}: 监控线程4000端口数据状态异常{1}", this.getDeviceId(), HexUtils.toHexString(bytes)));
            }
            this.setStatus(sta);
        } catch (IOException ioException) {
            Logger.error("PrintSDK", MessageFormat.format("新北洋打印机{0}: 监控线程4000端口连接异常", this.getDeviceId()));
            Logger.verbose("PrintSDK", "", ioException.getCause());
            // A connect or read failure goes through onClose, which sets DISCONNECT only while the
            // driver is open; the method still returns true on this path, and no caller reads the
            // result.
            this.onClose();
        } finally {
            try {
                // Closing the socket also closes its input and output streams, so they are not
                // closed one by one.
                socket.close();
            } catch (IOException e) {
                Logger.error("PrintSDK", MessageFormat.format("新北洋打印机{0}: 监控线程4000端口Socket关闭异常", this.getDeviceId()));
            }
        }
        return true;
    }

    private PrintDriverStatus parseStatus(byte[] status) {
        // Open cover, paper out (byte 0 bit 7) and cutter error return at once; offline,
        // recoverable, fatal and paper out from byte 2 are assigned in turn, so the last matching
        // one wins. Example: byte 0 bit 4 and byte 1 bit 7 both set gives FATAL_ERROR.
        PrintDriverStatus pds = PrintDriverStatus.OK;
        if (HexUtils.getBit(status[0], 4)) {
            Logger.error("PrintSDK", "脱机");
            pds = PrintDriverStatus.OFFLINE;
        }
        if (HexUtils.getBit(status[0], 6)) {
            Logger.error("PrintSDK", "开盖");
            return PrintDriverStatus.OPEN_BOX;
        }
        if (HexUtils.getBit(status[0], 7)) {
            Logger.error("PrintSDK", "[0]缺纸");
            return PrintDriverStatus.MISS_PAPER;
        }
        if (HexUtils.getBit(status[1], 4)) {
            Logger.error("PrintSDK", "切刀错误");
            return PrintDriverStatus.CUT_ERROR;
        }
        if (HexUtils.getBit(status[1], 6)) {
            Logger.error("PrintSDK", "可恢复的问题");
            pds = PrintDriverStatus.RECOVERABLE_ERROR;
        }
        if (HexUtils.getBit(status[1], 7)) {
            Logger.error("PrintSDK", "过热或出错(有可自动回复错误)");
            pds = PrintDriverStatus.FATAL_ERROR;
        }
        // Both paper bits must be set here; only one of them leaves the status unchanged.
        if (HexUtils.getBit(status[2], 3) && HexUtils.getBit(status[2], 4)) {
            Logger.error("PrintSDK", "[2]缺现在就没有了");
            pds = PrintDriverStatus.MISS_PAPER;
        }
        return pds;
    }
}
