/*
 * Feeds queued print jobs to a PrinterSdk one at a time. enqueue stores jobs, and start launches a
 * thread that wakes every second and passes the next queued job to executeJob. It skips that step
 * while currentJob is set and is still neither SUCCESS nor FAILED.
 */
package com.sankuai.erp.printer;

import com.sankuai.erp.printer.base.PrinterSdk;
import com.sankuai.erp.printer.biz.PrintJob2;
import com.sankuai.erp.printer.utils.PrintLog;

public class PrintTaskRunner {
    PrintTaskQueue taskQueue = new PrintTaskQueue();
    PrinterSdk printer;
    PrintJob2 currentJob;

    public PrintTaskRunner(PrinterSdk printer) {
        this.printer = printer;
    }

    public void enqueue(PrintJob2 job) {
        taskQueue.enqueue(job);
    }

    private void execute(PrintJob2 job) {
        if (job == null) {
            return;
        }
        PrintLog.debug("打印SDK层--执行任务:" + job.jobId);
        printer.executeJob(job);
    }

    public void start() {
        new Thread() {
            @Override
            public void run() {
                super.run();
                // The loop has no exit condition, so the thread runs until the process ends; an
                // interrupt is only printed and polling goes on.
                while (true) {
                    try {
                        Thread.sleep(1000);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    if (currentJob != null && currentJob.state != PrintJobState.SUCCESS
                            && currentJob.state != PrintJobState.FAILED) {
                        PrintLog.debug("打印SDK层--没有可以执行的任务或者当前任务未结束");
                        continue;
                    }
                    // At most one job is taken per one-second tick, so five queued jobs take at
                    // least five ticks to be handed out.
                    PrintJob2 job = taskQueue.next();
                    if (job != null) {
                        PrintLog.debug("打印SDK层--继续执行下一个任务");
                        execute(job);
                    }
                }
            }
        }.start();
    }
}
