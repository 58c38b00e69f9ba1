/*
 * Drives one Bluetooth receipt printer. Submitted jobs go into a FIFO queue, and a scheduler sends
 * them over a Bluetooth channel, with ESC/POS bytes written before and after each job, only while
 * the driver status is OK. onInit reports CONNECTING and asks the channel to connect; the connect
 * callback reports OK or DISCONNECT and starts both the scheduler and a status monitor. The
 * monitor follows adapter on/off and this printer's connection and bond events, and it retries
 * onInit every 3 seconds until the status is CONNECTING or OK. onIdle stops the scheduler and
 * monitor, then empties the queue and releases the channel.
 */
package com.sankuai.erp.print.driver.bluetooth;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.text.TextUtils;

import com.sankuai.erp.platform.component.log.Logger;
import com.sankuai.erp.print.PrintConfig;
import com.sankuai.erp.print.data.bean.PrintJob;
import com.sankuai.erp.print.device.PrintDriverStatus;
import com.sankuai.erp.print.driver.DriverStatusReporter;
import com.sankuai.erp.print.driver.FifoJobQueue;
import com.sankuai.erp.print.driver.JobBuilder;
import com.sankuai.erp.print.driver.JobQueue;
import com.sankuai.erp.print.driver.PrintDriver;
import com.sankuai.erp.print.driver.PrintJobScheduler;
import com.sankuai.erp.print.driver.PrinterContext;
import com.sankuai.erp.print.driver.StatusMonitor;
import com.sankuai.erp.print.parser.instruction.EscCommands;
import com.sankuai.erp.print.parser.instruction.EscPosBuilder;
import com.sankuai.erp.print.utils.HexUtils;

import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * @description 蓝牙打印设备对象
 */
public class BluetoothPrinterDriver extends PrinterContext{


    // 以下是核心组件
    private JobQueue printQueue;

    /**
     * Anonymous JobBuilder built in initialize. Its onPrepare and onFinish overrides write the
     * ESC/POS bytes, and it is handed to the scheduler as its formatter.
     */
    private JobBuilder jobFormatter;

    private DriverStatusReporter statusReporter;

    private PrintDriver connectionManager;

    private PrintJobScheduler taskRunner;

    private StatusMonitor connectionWatcher;

    /**
     * The address argument is passed to the superclass. The monitor later reads deviceId through
     * BluetoothUtils2.fromPrinterId, so it expects the "BLUETOOTH－address" printer-id form.
     * initialize must run here because onInit, onIdle and submit use every component field without
     * null checks.
     */
    public BluetoothPrinterDriver(final Context context, final String address) {
        super(context, address, 5);
        initialize();
    }

    private void initialize() {
        this.printQueue = new FifoJobQueue();
        this.jobFormatter = new JobBuilder() {
            @Override
            protected void onPrepare(PrintJob job) {
                // PAGE_MODE is written first for every job. In debug mode a header follows: the
                // success counter, then "jobId:" and the id, encoded as GBK. The counter rises
                // only in onJobTransmitted on success, so after 3 successful jobs the fourth job's
                // header shows 3.
                write(EscPosBuilder.PAGE_MODE);
                if (PrintConfig.getInstance().isDebugMode()) {
                    write(EscCommands.feed());
                    write(EscCommands.alignLeft());
                    write(String.valueOf(BluetoothPrinterDriver.this.getCounters().getCount()).getBytes());
                    write(EscCommands.feed());
                    write(EscCommands.alignLeft());
                    write(HexUtils.toGbkBytes("jobId:" + job.getJobId() + "\n"));
                }
            }

            @Override
            protected void onFinish(PrintJob job) {
                // Four line feeds are written, then the cut command, then ALL_BITS, and this
                // happens after every job.
                for (int index = 0; index < 4; ++index) {
                    write(EscCommands.feed());
                }
                write(EscPosBuilder.CUT_PAPER);
                write(EscPosBuilder.ALL_BITS);
            }
        };
        this.statusReporter = new DriverStatusReporter(this);
        this.connectionManager = new BluetoothChannel(this.deviceId);
        // isJobPrintable ties printing to the driver status, so a job is printable only when the
        // status is OK and not while it is CONNECTING, DISCONNECT or BLUETOOTH_OFF. Counters rise
        // only on successful transmission.
        this.taskRunner = new PrintJobScheduler(this.printQueue, this.jobFormatter,
                this.connectionManager, this.statusReporter, true) {
            @Override
            public boolean isJobPrintable(PrintJob job) {
                return PrintDriverStatus.OK == BluetoothPrinterDriver.this.getStatus();
            }

            @Override
            public void onJobTransmitted(PrintJob job, boolean successful) {
                if (successful) {
                    BluetoothPrinterDriver.this.getCounters().increment();
                }
            }
        };

        // Owns the reconnect loop and the Bluetooth listeners. start is called again from every
        // connect callback, so it must cope with an executor and future that already exist.
        this.connectionWatcher = new StatusMonitor() {

            // stop calls shutdownNow, and a shut-down executor cannot accept tasks again, so start
            // builds a new one whenever this is null or shut down.
            private ScheduledThreadPoolExecutor executor;

            // Volatile because start, the executor thread and the Bluetooth listener callbacks all
            // read or replace it.
            private volatile ScheduledFuture<?> reconnectFuture;

            private Runnable reconnector = new Runnable() {
                @Override
                public void run() {
                    // Example: with status DISCONNECT the run calls onInit, which reports
                    // CONNECTING. The next run, 3 seconds later, sees CONNECTING and cancels its
                    // own future, ending the loop. The connect callback's start then reschedules
                    // the loop if the future is done.
                    if (BluetoothPrinterDriver.this.getStatus() == PrintDriverStatus.CONNECTING
                            || BluetoothPrinterDriver.this.getStatus() == PrintDriverStatus.OK) {
                        if (reconnectFuture != null) reconnectFuture.cancel(false);
                    } else {
                        BluetoothPrinterDriver.this.onInit();
                    }
                }
            };

            private BluetoothUtils.StateListener stateListener = new BluetoothUtils.StateListener() {
                @Override
                public void onStateChanged(int newState) {
                    // Any state other than STATE_ON is reported as BLUETOOTH_OFF, including the
                    // turning-on and turning-off states. The adapter turning on triggers a connect
                    // at once, without waiting for the 3-second loop.
                    if (BluetoothAdapter.STATE_ON == newState) {
                        BluetoothPrinterDriver.this.onInit();
                    } else {
                        statusReporter.reportStatus(PrintDriverStatus.BLUETOOTH_OFF);
                    }
                }
            };

            private BluetoothUtils.ConnectionListener connectionListener = new BluetoothUtils
                    .ConnectionListener() {
                @Override
                public void onConnected(BluetoothDevice device) {
                    // Events for other addresses are ignored. A connection of this printer's
                    // address ends the retry loop.
                    if (TextUtils.equals(BluetoothUtils2.fromPrinterId(deviceId),
                            device.getAddress()) && reconnectFuture != null) {
                        reconnectFuture.cancel(false);
                    }
                }

                @Override
                public void onDisconnected(BluetoothDevice device) {
                    // A disconnect while CONNECTING is ignored, so an attempt in progress is not
                    // marked DISCONNECT before its own callback reports.
                    if (TextUtils.equals(BluetoothUtils2.fromPrinterId(deviceId),
                            device.getAddress()) && BluetoothPrinterDriver.this.getStatus() != PrintDriverStatus.CONNECTING) {
                        statusReporter.reportStatus(PrintDriverStatus.DISCONNECT);
                    }
                }

                @Override
                public void onBondStateChanged(BluetoothDevice device) {
                    // Any bond change of this address reports DISCONNECT, whether the device
                    // became bonded or unbonded.
                    if (TextUtils.equals(BluetoothUtils2.fromPrinterId(deviceId),
                            device.getAddress())) {
                        statusReporter.reportStatus(PrintDriverStatus.DISCONNECT);
                    }
                }
            };

            @Override
            public void start() {
                BluetoothUtils.addStateListener(stateListener);

                BluetoothUtils.addConnectionListener(connectionListener);

                if (executor == null || executor.isShutdown() || executor.isTerminating()
                        || executor.isTerminated()) {
                    // A single thread with DiscardOldestPolicy. The initial delay of 0 makes the
                    // first attempt run at once; the fixed delay then waits 3000 ms after each run
                    // ends before the next starts.
                    executor = new ScheduledThreadPoolExecutor(1,
                            new ThreadPoolExecutor.DiscardOldestPolicy());
                    reconnectFuture = executor.scheduleWithFixedDelay(reconnector, 0, 3000, TimeUnit.MILLISECONDS);
                } else if (reconnectFuture != null && reconnectFuture.isDone()) {
                    // A reconnector that took itself off is scheduled again, so a failed attempt
                    // is retried.
                    reconnectFuture = executor.scheduleWithFixedDelay(reconnector, 0, 3000, TimeUnit.MILLISECONDS);
                }
            }

            @Override
            public void stop() {
                BluetoothUtils.removeStateListener(stateListener);

                BluetoothUtils.removeConnectionListener(connectionListener);

                // shutdownNow drops the scheduled reconnector and interrupts it if it is running;
                // a later start creates a fresh executor.
                if (executor != null)
                    executor.shutdownNow();
            }
        };
    }

    @Override
    public void submit(PrintJob job) {
        // A null job is dropped without any report.
        if (job == null) return;
        this.printQueue.put2(job);
    }

    @Override
    public void onInit() {
        // Returning while OK keeps the listeners and the reconnector from reconnecting a working
        // link.
        Logger.debugAlt("PrintSDK", "  蓝牙打印机已连接");
        if (PrintDriverStatus.OK == getStatus())
            return;

        // CONNECTING is reported before the attempt, and both the reconnector and onDisconnected
        // check for that status and stand aside.
        statusReporter.reportStatus(PrintDriverStatus.CONNECTING);
        connectionManager.connect(new PrintDriver.ConnectCallback() {
            @Override
            public void onConnected(final boolean connected) {
                statusReporter.reportStatus(connected ? PrintDriverStatus.OK : PrintDriverStatus
                        .DISCONNECT);
                // Both components start whatever the outcome, so a failed connect still gets the
                // reconnect loop.
                taskRunner.start();
                connectionWatcher.start();
            }
        });
    }

    @Override
    public void onIdle() {
        // The scheduler and monitor are stopped before the queue, formatter, status reporter and
        // channel are torn down, so neither keeps using them afterward.
        taskRunner.stop();
        connectionWatcher.stop();
        printQueue.clear();
        jobFormatter.close();
        statusReporter.flush();
        connectionManager.release();
    }
}
