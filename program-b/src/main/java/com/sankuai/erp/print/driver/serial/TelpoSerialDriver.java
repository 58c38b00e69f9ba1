/*
 * Builds a print pipeline around a TelpoSerialChannel from a FIFO queue, a job builder, a
 * scheduler, a 3000 ms status poller and a shared reporter. Each job begins with PAGE_MODE, takes
 * its body from EscParser2 using the job's width and template, and ends with ALL_BITS after the
 * cut. Line advances go through getInstruction, and fast reprint is always off. onInit connects
 * and then starts the scheduler and poller; onIdle stops and releases everything.
 */
package com.sankuai.erp.print.driver.serial;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.sankuai.erp.platform.component.log.Logger;
import com.sankuai.erp.print.PrintConfig;
import com.sankuai.erp.print.data.bean.PrintJob;
import com.sankuai.erp.print.device.PrintDriverStatus;
import com.sankuai.erp.print.driver.DriverStatusReporter;
import com.sankuai.erp.print.driver.FifoJobQueue;
import com.sankuai.erp.print.driver.JobBuilder;
import com.sankuai.erp.print.driver.JobQueue;
import com.sankuai.erp.print.driver.PeriodicStatusMonitor;
import com.sankuai.erp.print.driver.PrintDriver;
import com.sankuai.erp.print.driver.PrintJobScheduler;
import com.sankuai.erp.print.driver.PrinterContext;
import com.sankuai.erp.print.parser.instruction.EscCommands;
import com.sankuai.erp.print.parser.instruction.EscParser2;
import com.sankuai.erp.print.parser.instruction.EscPosBuilder;
import com.sankuai.erp.print.utils.AndroidUtils;

public class TelpoSerialDriver extends PrinterContext {
    private JobQueue jobQueue;
    private JobBuilder jobProcessor;
    private PrintDriver channel;
    private DriverStatusReporter statusReporter;
    private PeriodicStatusMonitor statusPoller;
    private PrintJobScheduler jobRunner;

    public TelpoSerialDriver(Context context, String deviceId) {
        super(context, deviceId, 4);
        initComponents();
    }

    private void initComponents() {
        this.jobQueue = new FifoJobQueue();
        this.jobProcessor = new JobBuilder() {
            @Override
            protected void onPrepare(PrintJob job) {
                // PAGE_MODE is written before anything else, including the debug-mode counter.
                write(EscPosBuilder.PAGE_MODE);
                if (PrintConfig.getInstance().isDebugMode()) {
                    write(getInstruction());
                    write(EscCommands.alignLeft());
                    write(String.valueOf(getCounters().getCount()).getBytes());
                    write(getInstruction());
                    write(EscCommands.alignLeft());
                }
            }

            @Override
            protected byte[] buildEscPayload(PrintJob job) {
                // Overrides the inherited payload with EscParser2's output for the job's width and
                // template, parsed with the application context.
                return new EscParser2(AndroidUtils.getAppContext(),
                        job.getWidth(), job.getTemplate()).parseDocument().toBytes();
            }

            @Override
            protected void onFinish(PrintJob job) {
                // Four line advances come before the cut; in debug mode the success count is
                // printed after the cut.
                for (int i = 0; i < 4; i++) {
                    write(getInstruction());
                }
                write(EscPosBuilder.CUT_PAPER);
                if (PrintConfig.getInstance().isDebugMode()) {
                    write(getInstruction());
                    write(EscCommands.alignLeft());
                    write(String.valueOf(getCounters().getCount()).getBytes());
                }
                // ALL_BITS is the last command of every job, after the optional debug count.
                write(EscPosBuilder.ALL_BITS);
            }
        };
        this.statusReporter = new DriverStatusReporter(this);
        this.channel = new TelpoSerialChannel(deviceId);
        // Fast reprint is fixed to false for this driver.
        this.jobRunner = new PrintJobScheduler(jobQueue, jobProcessor, channel, statusReporter, false) {
            @Override
            public boolean isJobPrintable(PrintJob job) {
                // Jobs go out only while the reported status is OK.
                return PrintDriverStatus.OK == getStatus();
            }

            @Override
            public void onJobTransmitted(PrintJob job, boolean writeSuccess) {
                if (writeSuccess) {
                    // Only successful transmits raise the count printed in debug mode.
                    getCounters().increment();
                }
            }
        };
        this.statusPoller = new PeriodicStatusMonitor(channel, statusReporter, 3000L);
    }

    @Override
    public void submit(PrintJob job) {
        if (job == null){
            return;
        }
        // Null jobs are ignored.
        this.jobQueue.put2(job);
    }

    @Override
    public void onInit() {
        Logger.debugAlt("PrintSDK", "  串口打印机已连接");
        // Skips reconnecting when the status is already OK.
        if (PrintDriverStatus.OK == status) {
            return;
        }
        this.statusReporter.reportStatus(PrintDriverStatus.CONNECTING);
        this.channel.connect(new PrintDriver.ConnectCallback() {
            @Override
            public void onConnected(boolean success) {
                // The scheduler and poller start after connect either way; the status is
                // DISCONNECT when connect failed.
                statusReporter.reportStatus(success ?
                        PrintDriverStatus.OK : PrintDriverStatus.DISCONNECT);
                jobRunner.start();
                statusPoller.start();
            }
        });
    }

    @Override
    public void onIdle() {
        // The scheduler and poller stop before the queue is cleared and the channel is released.
        jobRunner.stop();
        statusPoller.stop();
        jobQueue.clear();
        jobProcessor.close();
        statusReporter.flush();
        channel.release();
    }

    private byte[] getInstruction() {
        // One device model gets spaceLine instead of feed, and Build.MODEL is compared on every
        // call.
        return TextUtils.equals("MTDP-619A", Build.MODEL) ?
                EscCommands.spaceLine() : EscCommands.feed();
    }
}
