/*
 * Assembles a print pipeline for a serial printer from five parts. A FIFO queue holds jobs, a
 * JobBuilder frames each job's bytes and a CommonSerialChannel writes them. A scheduler moves jobs
 * from the queue through the builder to the channel, and a poller reports channel status every
 * 3000 ms through the shared status reporter. onInit connects and starts the scheduler and poller
 * from the connect callback, and onIdle stops and tears all of them down. The PrinterContext
 * counter rises only on successful transmits and is printed on each job in debug mode.
 */
package com.sankuai.erp.print.driver.serial;

import android.content.Context;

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
import com.sankuai.erp.print.parser.instruction.EscPosBuilder;

public class CommonSerialDriver extends PrinterContext {
    private JobQueue jobQueue;
    private JobBuilder jobProcessor;
    private PrintDriver channel;
    private DriverStatusReporter statusReporter;
    private PeriodicStatusMonitor statusPoller;
    private PrintJobScheduler jobRunner;

    public CommonSerialDriver(Context context, String deviceId, boolean crts, boolean isFastReprint) {
        super(context, deviceId, 4);
        initComponents(crts, isFastReprint);
    }

    private void initComponents(boolean crts, boolean isFastReprint) {
        Logger.debugAlt("CommonSerialDriver", "CommonSerialDriver" + deviceId);

        this.jobQueue = new FifoJobQueue();
        this.jobProcessor = new JobBuilder() {
            @Override
            protected void onPrepare(PrintJob job) {
                // In debug mode each job starts with a feed and the current success count, so
                // printouts can be matched against the counter.
                if (PrintConfig.getInstance().isDebugMode()){
                    write(EscCommands.feed());
                    write(EscCommands.alignLeft());
                    write(String.valueOf(getCounters().getCount()).getBytes());
                    write(EscCommands.feed());
                    write(EscCommands.alignLeft());
                }
            }

            @Override
            protected void onFinish(PrintJob job) {
                // Four feeds come before the cut command; in debug mode the count is printed again
                // after the cut.
                for (int i = 0; i < 4; i++) {
                    write(EscCommands.feed());
                }
                write(EscPosBuilder.CUT_PAPER);

                if (PrintConfig.getInstance().isDebugMode()){
                    write(EscCommands.feed());
                    write(EscCommands.alignLeft());
                    write(String.valueOf(getCounters().getCount()).getBytes());
                }
            }
        };
        this.statusReporter = new DriverStatusReporter(this);
        this.channel = new CommonSerialChannel(deviceId, crts);
        // isFastReprint is passed straight through to the scheduler.
        this.jobRunner = new PrintJobScheduler(jobQueue, jobProcessor, channel, statusReporter, isFastReprint) {
            @Override
            public boolean isJobPrintable(PrintJob job) {
                // Jobs are printable only while the status reported for this driver is OK, so a
                // DISCONNECT from a failed connect keeps this false.
                return PrintDriverStatus.OK == getStatus();
            }

            @Override
            public void onJobTransmitted(PrintJob job, boolean writeSuccess) {
                if (writeSuccess) {
                    // Only successful writes raise the counter that debug-mode printouts show.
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
        // Null jobs are dropped without error.
        this.jobQueue.put2(job);
    }

    @Override
    public void onInit() {
        Logger.debugAlt("PrintSDK", "  串口打印机已连接");
        // An already connected driver skips the reconnect.
        if (PrintDriverStatus.OK == status) {
            return;
        }
        this.statusReporter.reportStatus(PrintDriverStatus.CONNECTING);
        this.channel.connect(new PrintDriver.ConnectCallback() {
            @Override
            public void onConnected(boolean success) {
                // The scheduler and poller start whether or not connect succeeded; after a failure
                // the status is DISCONNECT.
                statusReporter.reportStatus(success ?
                        PrintDriverStatus.OK : PrintDriverStatus.DISCONNECT);
                jobRunner.start();
                statusPoller.start();
            }
        });
    }

    @Override
    public void onIdle() {
        // The scheduler and poller, both built on the channel, are stopped before the queue is
        // cleared and the channel released.
        jobRunner.stop();
        statusPoller.stop();
        jobQueue.clear();
        jobProcessor.close();
        statusReporter.flush();
        channel.release();
    }
}
