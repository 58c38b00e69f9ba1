/*
 * Takes print jobs from a JobQueue on one background thread, one per 200 ms tick. Each job becomes
 * bytes through the JobBuilder, or the fixed DRAWER_PULSE_1 sequence for open-box jobs. The bytes
 * are sent through the PrintDriver, and the reporter receives DONE or FAULT. start() creates a new
 * executor only when none is live, and stop() shuts it down. isJobPrintable and onJobTransmitted
 * are overridable hooks called inside each tick.
 */
package com.sankuai.erp.print.driver;

import com.sankuai.erp.print.data.bean.PrintJob;
import com.sankuai.erp.print.schdule.PrintJobStatusEnum;

import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import static com.sankuai.erp.print.parser.instruction.EscPosBuilder.DRAWER_PULSE_1;

/**
 * @description 打印任务调度器，将打印任务调度给对应的打印实例进行打印，根据反馈设置对应的结果
 */

public class PrintJobScheduler {
    private final boolean allowOpenBox;
    private final JobQueue jobQueue;
    private final JobBuilder encoder;
    private final PrintDriver transmitter;
    private final DriverStatusReporter statusReporter;
    /**
     * The executor is not final because start() replaces it after a stop.
     */
    private ScheduledThreadPoolExecutor executor;

    public PrintJobScheduler(JobQueue jobQueue,
                             JobBuilder encoder,
                             PrintDriver transmitter,
                             DriverStatusReporter statusReporter,
                             boolean allowOpenBox) {
        this.jobQueue = jobQueue;
        this.encoder = encoder;
        this.transmitter = transmitter;
        this.statusReporter = statusReporter;
        this.allowOpenBox = allowOpenBox;
    }

    public void start() {
        // Because of this guard, repeated start() calls while the executor is running do nothing.
        // After stop(), a fresh single-thread executor is created.
        if (executor == null || executor.isShutdown() || executor.isTerminating() ||
                executor.isTerminated()) {
            executor = new ScheduledThreadPoolExecutor(1,
                    new ThreadPoolExecutor.DiscardOldestPolicy());

            // With a fixed delay, each run begins 200 ms after the previous one ends. Runs never
            // overlap, and a slow transmit only pushes back the next poll.
            executor.scheduleWithFixedDelay(new Runnable() {
                @Override
                public void run() {
                    PrintJob job = jobQueue.take2();
                    if (job == null) {
                        return;
                    }

                    // When open-box jobs are not allowed, such a job is dropped with no status
                    // reported for it.
                    if (!allowOpenBox && job.isOpenBox()) {
                        return;
                    }

                    // A job the hook rejects is reported as FAULT before any encoding or
                    // transmission.
                    if (!isJobPrintable(job)) {
                        statusReporter.reportJobResult(job.getJobId(), PrintJobStatusEnum.FAULT);
                        return;
                    }

                    final byte[] bytes;
                    boolean result;
                    // A RuntimeException from encoding or sending is reported as FAULT, and in
                    // that case onJobTransmitted is not called.
                    try {
                        bytes = job.isOpenBox() ? DRAWER_PULSE_1 : encoder.buildJob(job);
                        result = transmitter.transmit(bytes);
                    } catch (RuntimeException e) {
                        statusReporter.reportJobResult(job.getJobId(), PrintJobStatusEnum.FAULT);
                        return;
                    }
                    // The hook runs before the final status report, and it runs for both a true
                    // and a false transmit result.
                    onJobTransmitted(job, result);
                    statusReporter.reportJobResult(job.getJobId(),
                            result ? PrintJobStatusEnum.DONE : PrintJobStatusEnum.FAULT);
                }
            }, 0, 200, TimeUnit.MILLISECONDS);
        }
    }

    /**
     * The default hook does nothing.
     */
    public void onJobTransmitted(PrintJob job, boolean result) {

    }

    /**
     * By default every job is treated as printable.
     */
    public boolean isJobPrintable(PrintJob job) {
        return true;
    }

    public void stop() {
        if (executor != null) {
            // shutdownNow interrupts a tick that is in progress. Jobs still waiting stay in
            // jobQueue, because the executor itself holds none.
            executor.shutdownNow();
        }
    }

}
