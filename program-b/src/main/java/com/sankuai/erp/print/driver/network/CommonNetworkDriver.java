/*
 * Drives a printer reached over raw TCP, opening a new socket for every job and closing it
 * afterwards. onInit starts two worker threads that share the volatile closed flag and the driver
 * status kept by PrinterContext. The job thread polls queued jobs and sends them only while the
 * status is OK. The status thread probes the host every 3 seconds and sets the status to OK, or
 * calls onClose, which sets DISCONNECT. A send that fails with an IO error also calls onClose, so
 * jobs are discarded until the next successful probe. onIdle sets closed, which ends both loops,
 * and then clears the queue.
 */
package com.sankuai.erp.print.driver.network;

import android.content.Context;
import android.text.TextUtils;

import com.sankuai.erp.platform.component.log.Logger;
import com.sankuai.erp.print.PrintConfig;
import com.sankuai.erp.print.constant.PrintJobTypeEnum;
import com.sankuai.erp.print.data.bean.PrintJob;
import com.sankuai.erp.print.device.PrintDriverStatus;
import com.sankuai.erp.print.device.PrintEventDispatcher;
import com.sankuai.erp.print.driver.PrinterContext;
import com.sankuai.erp.print.parser.instruction.EscParser;
import com.sankuai.erp.print.parser.instruction.EscPosBuilder;
import com.sankuai.erp.print.schdule.PrintJobStatusEnum;
import com.sankuai.erp.print.utils.CommonUtils2;
import com.sankuai.erp.print.utils.NetworkUtils;
import com.sankuai.erp.print.utils.TimeUtils;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.text.MessageFormat;

public class CommonNetworkDriver extends PrinterContext {
    private static final String TAG = "PrintSDK";

    /**
     * Both worker threads read this without holding the lock, hence volatile. It starts true so
     * that the first onInit starts the threads, and only onIdle sets it back to true.
     */
    private volatile boolean closed = true;

    /**
     * Each thread loop checks that its field still points at itself, so a thread whose field is
     * replaced or nulled stops at its next check.
     */
    protected PrintJobThread jobThread;
    protected StatusCheckThread statusThread;
    protected String host = "";
    protected int port;

    public CommonNetworkDriver(Context context, String deviceId) {
        super(context, deviceId, 1);
        parseAddress(deviceId);
    }

    protected void parseAddress(String deviceId) {
        String[] deviceItem = deviceId.split(":");
        if (deviceItem.length == 1) {
            host = deviceItem[0];
            port = 9100;
        } else if (deviceItem.length == 2) {
            host = deviceItem[0];
            try {
                port = Integer.parseInt(deviceItem[1]);
            } catch (Exception e) {
                port = 9100;
            }
        }
    }

    /**
     * Waits at most 100 ms for each thread and never interrupts it. Nulling the fields is what
     * makes a lingering old thread see that it is no longer current and exit.
     */
    protected void stopThreads() {
        if (jobThread != null) {
            try {
                jobThread.join(100);
            } catch (Exception e) {
                Logger.error(TAG, getDeviceId() + " join fault ", e);
            }
            jobThread = null;
        }
        if (statusThread != null) {
            try {
                statusThread.join(100);
            } catch (Exception e) {
                Logger.error(TAG, getDeviceId() + " join fault ", e);
            }
            statusThread = null;
        }
    }

    /**
     * 初始化链接，开始新线程。
     */
    @Override
    public synchronized void onInit() {
        // Because of this guard, repeated calls while the driver is running do nothing. onClose
        // does not reset closed, so it is not enough to allow a restart; only onIdle does that.
        if (closed) {
            stopThreads();

            // 启动
            closed = false;
            jobThread = new PrintJobThread();
            jobThread.setName(getDeviceId() + ":" + "ConnectedThread");
            jobThread.start();
            // CONNECTED is not OK, so the job thread discards jobs until the first probe, 3
            // seconds later, or a successful send sets OK.
            setStatus(PrintDriverStatus.CONNECTED);

            statusThread = new StatusCheckThread();
            statusThread.start();
        }
    }

    /**
     * close method
     */
    @Override
    public synchronized void onClose() {
        // Changes only the status and leaves both threads running. The job thread then discards
        // jobs until the status thread finds the host reachable again.
        if (!closed) {
            setStatus(PrintDriverStatus.DISCONNECT);
        }
    }

    /**
     * <p>toString</p>
     *
     * @return a {@link java.lang.String} object.
     */
    public String toString() {
        return "CommonNetworkDriver{" +
                "isClose=" + closed +
                ", mAddress='" + host + '\'' +
                ", mPort=" + port +
                ", mStatus=" + getStatus().getReadableReason() +
                '}';
    }


    @Override
    public void onIdle() {
        super.onIdle();
        // Setting closed first makes onClose skip its status change, so the DISCONNECT event is
        // raised explicitly below instead.
        closed = true;
        Logger.debugAlt(TAG, getDeviceId() + " release");
        onClose();
        // 队列清空
        getScheduler().clear();
        PrintEventDispatcher.getInstance().notifyDeviceStatus(getDeviceId(), PrintDriverStatus.DISCONNECT);
    }

    /**
     * A non-empty template overrides any existing print data: it is parsed and stored back into
     * the job. The output is PAGE_MODE, then an optional debug header, then the job data, then
     * ALL_BITS.
     */
    protected byte[] buildJobBytes(PrintJob job) {
        EscPosBuilder builder = new EscPosBuilder();
        if (!TextUtils.isEmpty(job.getTemplate())) {
            EscParser escParser = new EscParser(context,job.getWidth(),job.getTemplate());
            job.setPrintData(escParser.parseDocument().toBytes());
        }
        builder.writeRaw(EscPosBuilder.PAGE_MODE);
        /*********打印开启debug模式调试*****打印id流水和joId*****/
        if (PrintConfig.getInstance().isDebugMode()){
        builder.lineFeed();
        // The debug header prints the count of successful prints made so far, as raw text bytes.
        builder.alignLeft().writeRaw((String.valueOf(getCounters().getCount()).getBytes()));
        builder.lineFeed();
        builder.alignLeft().writeText("jobId:" + job.getJobId() + "\n");}
        builder.writeRaw(job.getPrintData());
        builder.writeRaw(EscPosBuilder.ALL_BITS);
        return builder.toBytes();
    }

    protected byte[] getOpenBoxCommand() {
        return EscPosBuilder.DRAWER_PULSE_1;
    }

    /*按1024字节分块发送，每发满一块暂停100毫秒*/
    protected void writeChunked(PrintJob job, OutputStream outputStream) throws IOException {
        // For example, 2500 bytes are written as chunks of 1024, 1024 and 452. The stream is
        // flushed after each chunk, and a sleep follows only the two full chunks, 200 ms in total.
        byte[] bytes = buildJobBytes(job);
        int offset = 0;
        int remaining = bytes.length;
        while (remaining > 0) {
            int chunk = Math.min(remaining, 1024);
            outputStream.write(bytes, offset, chunk);
            offset += chunk;
            remaining -= chunk;
            outputStream.flush();
            if (chunk == 1024) {
                CommonUtils2.sleep(100);
            }
        }
        outputStream.flush();
    }

    /**
     * sendOpenBoxJob method
     *
     * @return a {@link boolean} object.
     */
    private boolean sendOpenBoxJob(PrintJob printJob) {
        // Only the job thread calls this, and only for open-box jobs, so the drawer pulse is
        // always written. Connecting may take up to 3 seconds. An IO error is only logged and
        // returns false, and unlike business jobs it leaves the driver status unchanged.
        Socket socket = new Socket();
        InputStream inputStream = null;
        OutputStream outputStream = null;
        try {
            socket.connect(new InetSocketAddress(host, port), 3000);
            inputStream = socket.getInputStream();
            outputStream = socket.getOutputStream();
            // 读超时
            socket.setSoTimeout(5000);
            EscPosBuilder builder = new EscPosBuilder();
            // 开钱箱指令
            if (printJob.isOpenBox()) {
                builder.writeRaw(getOpenBoxCommand());
            }
            byte[] data = builder.toBytes();
            outputStream.write(data, 0, data.length);
            outputStream.flush();

            // Success is reported once the flush returns, before the socket is closed in the
            // finally block.
            printJob.setStatus(PrintJobStatusEnum.DONE);
            PrintEventDispatcher.getInstance().notifyJobSuccess(getDeviceId(), printJob.getJobId(), printJob.getReason());

            return true;
        } catch (IOException e) {
            Logger.error(TAG, MessageFormat.format("通用打印机{0}: 控制命令发送 IO异常-{1}-{2}-{3}", getDeviceId(), printJob.getReason(), printJob.getJobId(), e.getMessage()));
        } finally {
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException e) {
                    Logger.error(TAG, e.getMessage());
                }
            }
            if (outputStream != null) {
                try {
                    outputStream.close();
                } catch (IOException e) {
                    Logger.error(TAG, e.getMessage());
                }
            }
            try {
                socket.close();
            } catch (IOException e) {
                Logger.error(TAG, e.getMessage());
            }
            Logger.verbose(TAG, MessageFormat.format("通用打印机{0}: 控制命令关闭连接", getDeviceId()));
        }
        return false;
    }

    /**
     * <p>sendBusinessJob</p>
     *
     * @return a boolean.
     */
    protected synchronized boolean sendBusinessJob(PrintJob printJob) {
        Logger.debug(TAG, "打印作业-" + printJob.getJobId());
        if (printJob.getPrintData() == null) {
            if (TextUtils.isEmpty(printJob.getTemplate())) {
                return false;
            }
        }

        if (!TextUtils.isEmpty(printJob.getTemplate())) {
            EscParser escParser = new EscParser(context,printJob.getWidth(),printJob.getTemplate());
            printJob.setPrintData(escParser.parseDocument().toBytes());
        }
        long start = TimeUtils.getChinaTimeMillis();
        Socket socket = new Socket();
        InputStream inputStream = null;
        OutputStream outputStream = null;
        try {
            // The counter stores the time of this attempt before connecting, so an attempt that
            // fails still updates it.
            getCounters().setLastValue(TimeUtils.getChinaTimeMillis());
            socket.connect(new InetSocketAddress(host, port), 3000);
            inputStream = socket.getInputStream();
            outputStream = socket.getOutputStream();
            // 读超时
            socket.setSoTimeout(5000);
            // A job of any other type connects but writes nothing, and is still marked DONE and
            // counted below.
            if (printJob.getType() == PrintJobTypeEnum.ESC_XML) {
                writeEscJob(printJob, outputStream, start);
            } else if (printJob.getType() == PrintJobTypeEnum.TSPL_XML) {
                writeTsplJob(printJob, outputStream, start);
            }
            // This check keeps a second success event from being raised for a job that is already
            // DONE.
            if (printJob.getStatus() != PrintJobStatusEnum.DONE) {
                printJob.setStatus(PrintJobStatusEnum.DONE);
                printJob.setReason("");
                PrintEventDispatcher.getInstance().notifyJobSuccess(getDeviceId(), printJob.getJobId(), printJob.getReason());
            }
            setStatus(PrintDriverStatus.OK);
            //这是成功打印的日志
            getCounters().increment();

			// The byte counter adds the length of the payload that was sent. Returning true only
			// here means a job whose data is still null after the send returns false, even though
			// it was marked DONE.
			if(printJob.getPrintData()!=null){
				getCounters().addBytes(printJob.getPrintData().length);
				Logger.verbose(TAG,"成功打印总数为"+getCounters().getCount());
            /**
             * 打印id流水累加在联网过程中没有一个地方可以加1的地方，这里每次成功打印一次就给流水加上这次打印数据的长度的记录
             * */
				return true;
			}


        } catch (IOException e) {
            Logger.error(TAG, "IO异常 \t" + printJob.getReason() + "\t" + printJob.getJobId() + "\t", e);
            // Calling onClose sets DISCONNECT, so later jobs are discarded without being sent
            // until a probe sets OK again.
            printJob.setStatus(PrintJobStatusEnum.FAULT);
            onClose();
        } finally {
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException e) {
                    Logger.error(TAG, e.getMessage());
                }
            }
            if (outputStream != null) {
                try {
                    outputStream.close();
                } catch (IOException e) {
                    Logger.error(TAG, e.getMessage());
                }
            }
            try {
                socket.close();
            } catch (IOException e) {
                Logger.error(TAG, e.getMessage());
            }
            Logger.verbose(TAG, "sendBusinessData" + "关闭连接");
        }
        return false;
    }

    private void writeEscJob(PrintJob printJob, OutputStream outputStream, long start) throws IOException {
        writeChunked(printJob, outputStream);
        writeJobFooter(printJob, outputStream);

    }

    /**
     * TSPL data comes from buildPrintData and is written in one piece, with no chunking, pauses or
     * footer.
     */
    private void writeTsplJob(PrintJob printJob, OutputStream outputStream, long start) throws IOException {
        outputStream.write(buildPrintData(printJob).toByteArray());
        outputStream.flush();
    }

    /**
     * A reachable host sets OK even after an earlier send failure, which is what lets the job
     * thread resume sending.
     */
    private synchronized boolean checkPrinterOnline() {
        if (NetworkUtils.isHostAvailable(host, port)) {
            setStatus(PrintDriverStatus.OK);
            return true;
        } else {
            onClose();
            return false;
        }
    }

    /**
     * <p>StatusCheckThread class.</p>
     */
    private class StatusCheckThread extends Thread {
        @Override
        public void run() {
            // The thread sleeps before each probe, so the first probe runs 3 seconds after start.
            // Since the flags are checked only once per cycle, the thread can take up to about 3
            // seconds to exit after close.
            while (!closed && statusThread == this) {
                CommonUtils2.sleep(3000);
                checkPrinterOnline();
            }
        }
    }

    /**
     * A beep is added only for isBizz jobs. The paper is fed 4 lines before the cut. The debug
     * counter is written after the cut command, and the alignment and font are then reset for the
     * next job.
     */
    private void writeJobFooter(PrintJob printJob, OutputStream outputStream) throws IOException {
        EscPosBuilder builder = new EscPosBuilder();
        if (printJob.isBizz()) {
            builder.writeRaw(EscPosBuilder.BEEP);
        }
        builder.feed(4);
        builder.writeRaw(EscPosBuilder.CUT_PAPER);
        if (PrintConfig.getInstance().isDebugMode()){
        builder.lineFeed();
        builder.alignLeft().writeRaw(String.valueOf(getCounters().getCount()).getBytes());}
        builder.alignLeft();
        builder.resetFont();
        outputStream.write(builder.toBytes());
        outputStream.flush();
    }

    /**
     * <p>PrintJobThread class.</p>
     *
     */
    private class PrintJobThread extends Thread {
        @Override
        public void run() {
            // An empty poll sleeps 100 ms, so an idle driver checks the queue about ten times a
            // second.
            while (!closed && jobThread == this) {
                PrintJob printJob = pollJob();
                if (printJob == null) {
                    CommonUtils2.sleep(100);
                } else {
                    // Jobs polled while the status is not OK are completed without being sent, and
                    // a failure event is raised.
                    if (getStatus() == PrintDriverStatus.OK) {
                        long start = TimeUtils.getChinaTimeMillis();
                        Logger.verbose(TAG, "@@@@->" + printJob.getReason() + "-" + printJob.getJobId());
                        // WAITING is set before sending, and a successful send later moves the job
                        // to DONE.
                        printJob.setStatus(PrintJobStatusEnum.WAITING);
                        boolean result = false;
                        if (printJob.isOpenBox()) {
                            result = sendOpenBoxJob(printJob);
                        } else {
                            result = sendBusinessJob(printJob);
                        }
                        Logger.verbose(TAG, "####->" + printJob.getReason() + "-" + printJob.getJobId() + "-" + (TimeUtils.getChinaTimeMillis() - start));
                        if (!result) {
                            // After a failure the thread waits 500 ms before completing the job.
                            // The failure event is keyed by the job's puid, whereas success events
                            // use the device id.
                            CommonUtils2.sleep(500);
                            completeJob();

                            PrintEventDispatcher.getInstance().notifyJobFailure(printJob.getPuid(), printJob.getJobId(), "打印失败");
                        } else {
                            completeJob();
                            // After a success the job is completed first, and the 200 ms pause
                            // then spaces out consecutive sends to the printer.
                            CommonUtils2.sleep(200);
                        }
                    } else {
                        CommonUtils2.sleep(100);
                        completeJob();
                        PrintEventDispatcher.getInstance().notifyJobFailure(printJob.getPuid(), printJob.getJobId(), "打印失败");
                    }
                }
            }
        }
    }
}
