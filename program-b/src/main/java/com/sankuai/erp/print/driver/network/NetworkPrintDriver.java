/*
 * Sends each print job to a network printer over a new socket, which is closed at the end of every
 * attempt. sendBusinessJob turns the template into print data and checks the driver status before
 * connecting, after connecting, and after the body is written. It sends the body in chunks through
 * writeChunked, then sends a footer through writeJobFooter under a read timeout that grows with
 * the data size. A failed check or an IOException marks the job FAULT; success marks it DONE,
 * notifies listeners and updates the shared counters.
 */
package com.sankuai.erp.print.driver.network;

import android.content.Context;
import android.text.TextUtils;

import com.sankuai.erp.platform.component.log.Logger;
import com.sankuai.erp.print.PrintConfig;
import com.sankuai.erp.print.data.bean.PrintJob;
import com.sankuai.erp.print.device.PrintDriverStatus;
import com.sankuai.erp.print.device.PrintEventDispatcher;
import com.sankuai.erp.print.parser.instruction.EscParser;
import com.sankuai.erp.print.parser.instruction.EscStyleCommands;
import com.sankuai.erp.print.schdule.PrintJobStatusEnum;
import com.sankuai.erp.print.utils.CommonUtils2;
import com.sankuai.erp.print.utils.TimeUtils;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.text.MessageFormat;

/**
 * 基于网络协议的打印机处理驱动
 * {@link CommonNetworkDriver}
 */
public class NetworkPrintDriver extends CommonNetworkDriver {

    public NetworkPrintDriver(Context context, String deviceId) {
        super(context, deviceId);
    }

    @Override
    protected void writeChunked(PrintJob job, OutputStream outputStream) throws IOException {
        // Header lines come before the job data in this order: debug counter, reprint banner, then
        // the job id in silent mode.
        EscStyleCommands escWriter = new EscStyleCommands();
        if (!TextUtils.isEmpty(job.getTemplate())) {
            //模板不为空，解析模板
            EscParser parser = new EscParser(this.context, job.getWidth(), job.getTemplate());
            job.setPrintData(parser.parseDocument().toBytes());
        }
        if (PrintConfig.getInstance().isDebugMode()) {
            escWriter.lineFeed().alignLeft();
            escWriter.writeRaw(String.valueOf(this.getCounters().getCount()).getBytes());
            escWriter.lineFeed();
        }

        // sendBusinessJob sets this flag after an IOException or when the status check fails after
        // the body was sent. A later send of the same job therefore prints a banner asking the
        // reader to compare it with the previous slip.
        if (job.isRePrint()) {
            escWriter.lineFeed().alignLeft();
            escWriter.emphasizeOn();
            escWriter.writeText("*补打*");
            escWriter.emphasizeOff();
            escWriter.writeText("请与上一张单据核对是否重复");
            escWriter.lineFeed();
        }

        if (PrintConfig.getInstance().isSilentMode()) {
            escWriter.alignLeft().writeText("jobId:" + job.getJobId() + "\n");
        }

        escWriter.writeRaw(job.getPrintData());
        byte[] bytes = escWriter.toBytes();
        int len = bytes.length;
        int writeIndex = 0;
        // 分包发送，每包最多450字节
        while (len > 0) {
            // Example: a 1000-byte payload goes out as 450, 450 and 100 bytes. Each full 450-byte
            // chunk is flushed and followed by a 100 ms pause; the shorter last chunk is not.
            int minLen = Math.min(len, 450);
            outputStream.write(bytes, writeIndex, minLen);
            writeIndex = writeIndex + minLen;
            len = len - minLen;
            outputStream.flush();
            if (minLen == 450) {
                CommonUtils2.sleep(100L);
            }
        }
        // An empty payload skips the loop, so this flush is the only one.
        outputStream.flush();
    }

    @Override
    protected boolean sendBusinessJob(PrintJob printJob) {
        // A job needs either print data or a template. With neither, nothing is sent and the job's
        // status is left unchanged.
        if (printJob.getPrintData() == null && TextUtils.isEmpty(printJob.getTemplate())) {
            return false;
        }

        if (!TextUtils.isEmpty(printJob.getTemplate())) {
            EscParser parser = new EscParser(this.context, printJob.getWidth(), printJob.getTemplate());
            printJob.setPrintData(parser.parseDocument().toBytes());
        }

        // The socket is created outside the try so the finally block closes it on every exit,
        // including the early returns from failed status checks.
        Socket socket = new Socket();
        InputStream is = null;
        OutputStream os = null;
        try {
            // The attempt time is recorded before any check, so it is updated even when the job
            // then fails.
            this.getCounters().setLastValue(TimeUtils.getChinaTimeMillis());

            // 检查设备是否在线
            if (this.getStatus() != PrintDriverStatus.OK) {
                printJob.setStatus(PrintJobStatusEnum.FAULT);
                Logger.warn("PrintSDK", MessageFormat.format(
                        "容大打印机{0}: connect Before-{1}-{2}-发现设备不在线", this.getDeviceId(),
                        printJob.getReason(), printJob.getJobId()));
                return false;
            }
        /*
         * 设置连接超时参数为3秒
		 */
            socket.connect(new InetSocketAddress(this.host, this.port), 3000);
            is = socket.getInputStream();
            os = socket.getOutputStream();
        /*
         * 设置读取反馈超时参数
		 */
            socket.setSoTimeout(5000);

            // A failure here returns before any job bytes are written, so, unlike the check after
            // writing, it does not set the reprint flag.
            if (this.getStatus() != PrintDriverStatus.OK) {
                printJob.setStatus(PrintJobStatusEnum.FAULT);
                Logger.debugAlt("PrintSDK", MessageFormat.format(
                        "容大打印机{0}: sendMonitorCommand Before-{1}-{2}-发现设备不在线",
                        this.getDeviceId(), printJob.getReason(), printJob.getJobId()));
                return false;
            }

            writeChunked(printJob, os);

            // The body has already been written at this point, so a failure also flags the job for
            // reprint in case the printer received some or all of it.
            if (this.getStatus() != PrintDriverStatus.OK) {
                printJob.setStatus(PrintJobStatusEnum.FAULT);
                printJob.setRePrint(true);
                Logger.debugAlt("PrintSDK", MessageFormat.format(
                        "容大打印机{0}: sendPrintFeedback Before-{1}-{2}-发现设备不在线",
                        this.getDeviceId(), printJob.getReason(), printJob.getJobId()));
                return false;
            }
            // 动态设置超时时间
            socket.setSoTimeout(computeReplyTimeout(printJob));
            writeJobFooter(printJob, os);

            // Only a job not already DONE is reported, so it is not notified twice. The reason is
            // cleared first, so listeners receive an empty reason.
            if (printJob.getStatus() != PrintJobStatusEnum.DONE) {
                printJob.setStatus(PrintJobStatusEnum.DONE);
                printJob.setReason("");
                PrintEventDispatcher.getInstance().notifyJobSuccess(this.getDeviceId(),
                        printJob.getJobId(), printJob.getReason());
            }
            this.setStatus(PrintDriverStatus.OK);
            this.getCounters().increment();
            // True is returned only when print data is non-null; otherwise control falls through
            // to the final return false.
            if (printJob.getPrintData() != null) {
                this.getCounters().addBytes(printJob.getPrintData().length);
                printJob.setRePrint(false);
                Logger.verbose("PrintSDK", "成功打印总数为" + this.getCounters().getCount());
                return true;
            }
        } catch (IOException e) {
            // Any IOException from connecting, setting timeouts or writing ends here. The job is
            // flagged for reprint and marked FAULT with a feedback-timeout reason, and onClose
            // runs before the finally block releases the streams.
            Logger.error("PrintSDK", MessageFormat.format("容大打印机{0}: IO异常-{1}-{2}-{3}",
                    this.getDeviceId(), printJob.getReason(), printJob.getJobId(), e.getMessage()));
            printJob.setRePrint(true);
            Logger.debugAlt("PTR|SUNMI", MessageFormat.format("容大打印机{0}: 作业{1}设置重打标志位",
                    this.getDeviceId(), printJob.getJobId()));
            Logger.error("PrintSDK", MessageFormat.format("容大打印机{0}: IO异常-{1}-{2}-设置补打标志位",
                    this.getDeviceId(), printJob.getReason(), printJob.getJobId()));
            printJob.setReason("状态反馈读取超时异常");
            printJob.setStatus(PrintJobStatusEnum.FAULT);
            onClose();
        } finally {
            // Each stream and the socket are closed in separate try blocks, so an error closing
            // one still lets the others close. Close errors are only logged.
            if (is != null) {
                try {
                    is.close();
                } catch (IOException e1) {
                    Logger.error("PrintSDK", e1.getMessage());
                }
            }
            if (os != null) {
                try {
                    os.close();
                } catch (IOException e2) {
                    Logger.error("PrintSDK", e2.getMessage());
                }
            }
            try {
                socket.close();
            } catch (IOException e3) {
                Logger.error("PrintSDK", e3.getMessage());
            }

            Logger.verbose("PrintSDK", MessageFormat.format("容大打印机{0}: 关闭连接",
                    this.getDeviceId()));
        }
        return false;
    }

    /**
     * 计算超时时间
     *
     * @param printJob 打印作业
     */
    private int computeReplyTimeout(PrintJob printJob) {
        // Timeout is 5000 ms plus 2 ms per byte, doubled per byte for a reprint: 1000 bytes gives
        // 7000 ms, or 9000 ms for a reprint. The reprint flag read here is the one the job arrived
        // with, because the code paths that set it have already returned.
        int replyTimeout;
        if (printJob.isRePrint()) {
            replyTimeout = 5000 +
                    printJob.getPrintData().length * 2 * 2;
        } else {
            replyTimeout = 5000 +
                    printJob.getPrintData().length * 2;
        }
        Logger.debugAlt("PrintSDK", MessageFormat.format("反馈超时时间为{0}毫秒", replyTimeout));
        return replyTimeout;
    }

    /**
     * Writes ESC d 6 (the ESC/POS print-and-feed of six lines), then the debug counter, then
     * resets alignment and font so the next job starts from defaults. The counter is printed
     * before sendBusinessJob increments it, so it matches the value in the header.
     */
    private void writeJobFooter(PrintJob printJob, OutputStream outputStream) throws IOException {
        EscStyleCommands escWriter = new EscStyleCommands();
        byte[] bytes = new byte[3];
        bytes[0] = 0x1B;
        bytes[1] = 0x64;
        bytes[2] = 0x6;
        escWriter.writeRaw(bytes);

        if (PrintConfig.getInstance().isDebugMode()) {
            escWriter.lineFeed();
            escWriter.alignLeft().writeRaw(String.valueOf(this.getCounters().getCount()).getBytes());
        }

        escWriter.alignLeft();
        escWriter.resetFont();

        outputStream.write(escWriter.toBytes());
        outputStream.flush();
    }

}
