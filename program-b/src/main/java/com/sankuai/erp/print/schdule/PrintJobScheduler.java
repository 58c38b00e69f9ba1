/*
 * Routes one job to the driver matching its printer id, stores a record for it unless it is an
 * open-box job, and submits it to that driver. When no driver matches, or the matching driver is
 * not OK, it reports a failure through PrintEventDispatcher instead of submitting. Before
 * submitting, it caches WAITING for the job, which is what PrintJobManager checks to reject
 * duplicates.
 */
package com.sankuai.erp.print.schdule;

import android.content.Context;
import android.text.TextUtils;

import com.sankuai.erp.platform.component.log.Logger;
import com.sankuai.erp.print.constant.PrintJobTypeEnum;
import com.sankuai.erp.print.constant.PrintServiceStatusEnum;
import com.sankuai.erp.print.data.bean.PrintJob;
import com.sankuai.erp.print.db.dao.PrintRecordDao;
import com.sankuai.erp.print.device.PrintDriverStatus;
import com.sankuai.erp.print.device.PrintEventDispatcher;
import com.sankuai.erp.print.device.PrinterConnectionUtils;
import com.sankuai.erp.print.device.PrinterManager;
import com.sankuai.erp.print.driver.PrinterContext;
import com.sankuai.erp.print.utils.PrintJobConverter;

/**
 * 打印任务调度器
 * 
 */
public class PrintJobScheduler {

    private PrintRecordDao jobDao;

    public PrintJobScheduler(Context context) {
        this.jobDao = new PrintRecordDao(context);
    }

    public void schedule(PrintJob printJob) {

        if (null == printJob)
            return;

        PrinterContext printer = PrinterConnectionUtils.findDriver(
                PrinterManager.getInstance().getDrivers(), printJob.getPuid());

        // With no matching driver, a non-empty printer id gets a printer-not-exist failure
        // reported; an empty id is only logged.
        if (null == printer) {
            Logger.error("PrintSDK", "printerId不对，找不到实体打印机");
            if (!TextUtils.isEmpty(printJob.getPuid()))
                markPrinterOffline(printJob);
            return;
        }

        // The job's printer id is replaced with the id of the driver that was found.
        printJob.setPuid(printer.getDeviceId());
        printJob.setStatus(PrintJobStatusEnum.WAITING);

        // 钱箱任务不入库
        if (!printJob.isOpenBox())
            jobDao.add(PrintJobConverter.toPrintRecordBean(printJob));

        // 标签打印机不执行命令
        if (printJob.getType() == PrintJobTypeEnum.STRING
                && (printJob.getWidth() == 101
                        || printJob.getWidth() == 102)) {
            Logger.debugAlt("PrintSDK", "标签打印机不执行命令");
            return;
        }

        // 任务进入调度
        printJob.setSchdule(true);

        // 驱动不可用，不执行任务提交
        if (printer.getStatus() != PrintDriverStatus.OK) {
            PrintEventDispatcher.getInstance().notifyJobFailure(
                    printer.getDeviceId(),
                    printJob.getJobId(),
                    PrintServiceStatusEnum.PRINTER_NOT_READY.getMessage());
            return;
        }

        // 任务等待打印
        Logger.debugAlt("PrintSDK", "map 赋值 ： " + printJob.getJobId());
        // WAITING is cached before submit, so the same job id arriving again while it prints is
        // skipped by PrintJobManager.dispatchJob.
        PrintJobManager.putStatus(printJob.getJobId(),
                PrintJobStatusEnum.WAITING.getCode());
        Logger.debugAlt("PrintSDK", "即将进入调度的任务:" + printJob.getJobId());
        printer.submit(printJob);
    }

    private void markPrinterOffline(PrintJob printJob) {
        // A job already marked FAULT is not reported a second time.
        if (printJob.getStatus() != PrintJobStatusEnum.FAULT) {
            printJob.setStatus(PrintJobStatusEnum.FAULT);
            printJob.setReason("打印机不在线");
            PrintEventDispatcher.getInstance().notifyJobFailure("",
                    printJob.getJobId(),
                    PrintServiceStatusEnum.PRINTER_NOT_EXIST.getMessage());
        }
    }

}
