/*
 * Entry point for print requests: each method checks its arguments, then passes work to the
 * printer manager, to its own job scheduler or to the static job-status map, and wraps the outcome
 * in a PrintResult. The printer manager handles opening, listing and status; the scheduler handles
 * queueing and per-printer job ids. The constructor registers a job listener that writes DONE or
 * FAULT into the status map, which queryJobStatus later reads. release shuts down the search
 * center, scheduler, printer manager and listeners, in that order.
 */
package com.sankuai.erp.print;

import android.content.Context;
import android.text.TextUtils;

import com.sankuai.erp.platform.component.log.Logger;
import com.sankuai.erp.print.aidl.PrintJobTO;
import com.sankuai.erp.print.constant.PrintServiceStatusEnum;
import com.sankuai.erp.print.constant.PrinterStatusEnum;
import com.sankuai.erp.print.device.PrintEventDispatcher;
import com.sankuai.erp.print.device.PrinterManager;
import com.sankuai.erp.print.device.PrinterSearchCenter;
import com.sankuai.erp.print.driver.PrinterContext;
import com.sankuai.erp.print.driver.usb.UsbPrintDriver;
import com.sankuai.erp.print.linkedup.JobListener;
import com.sankuai.erp.print.linkedup.PrintResult;
import com.sankuai.erp.print.schdule.PrintJobManager;
import com.sankuai.erp.print.schdule.PrintJobStatusEnum;
import com.sankuai.erp.print.utils.CollectionUtils;
import com.sankuai.erp.print.utils.CommonUtils2;

import java.util.ArrayList;
import java.util.List;

/**
 * 打印接口实现
 */

public class PrintService {
    /**
     * Shared instance built by getInstance; volatile so the double-checked lock publishes a fully
     * constructed object.
     */
    public static volatile PrintService instance;
    /**
     * Set by the constructor to the application context of whatever context is passed, so this
     * static field does not hold a short-lived Activity.
     */
    private static Context appContext;
    private PrintJobManager scheduler;

    public PrintService(Context context) {
        appContext = context.getApplicationContext();
        this.scheduler = new PrintJobManager(context);
        // Called last, once the scheduler exists, so job results from the dispatcher start
        // updating the status map.
        registerLinkCallbacks();
    }

    /**
     * The context is used only on the first call; later calls return the existing instance
     * whatever context they pass.
     */
    public static PrintService getInstance(Context context) {
        if (instance == null) {
            synchronized (PrintService.class) {
                if (instance == null) {
                    instance = new PrintService(context);
                }
            }
        }

        return instance;
    }

    /**
     * 连接设备
     */
    public synchronized PrintResult connectDevice(final String deviceId, final String deviceConfigStr) {
        //若入参deviceId deviceConfig任一为空则返回
        if (TextUtils.isEmpty(deviceId) || TextUtils.isEmpty(deviceConfigStr)) {
            PrintResult printResult = new PrintResult();
            printResult.setCode(PrintServiceStatusEnum.CREATE_PARAM_ERROR.getCode());
            return printResult.setText(PrintServiceStatusEnum.CREATE_PARAM_ERROR.getMessage());
        }

        boolean result = PrinterManager.getInstance().openDevice(deviceId, deviceConfigStr);

        // The result text is the deviceId itself, not a message, on both success and failure.
        PrintResult printResult = new PrintResult().setOk(result);
        printResult.setText(deviceId);

        return printResult;
    }

    public List<PrinterContext> getDrivers() {
        if (PrinterManager.getInstance() == null) {
            return new ArrayList<>();
        } else {
            return PrinterManager.getInstance().getDrivers();
        }
    }

    /**
     * Only the lower bound is checked: any gpioState of 58 or more passes, and the value is not
     * used afterwards. The fixed id "T1-GPIOINT" is then ensured with a null config.
     */
    public PrintResult initGpioInterrupt(final int gpioState) {
        if (gpioState < 58) {
            PrintResult error = new PrintResult().setOk(false)
                    .setText(PrintServiceStatusEnum.CREATE_PARAM_ERROR.getMessage());
            error.setCode(PrintServiceStatusEnum.CREATE_PARAM_ERROR.getCode());
            return error;
        }
        boolean result = PrinterManager.getInstance().ensureDevice("T1-GPIOINT", null);
        PrintResult tmp = new PrintResult();
        tmp.setText("T1-GPIOINT");
        return tmp.setOk(result);
    }

    /**
     * 获取设备状态
     *
     * @return 设备状态
     */
    public PrintResult getDeviceState() {
        PrintResult printResult = new PrintResult();
        // Lists whatever devices the manager has registered and always reports ok.
        printResult.setNames(PrinterManager.getInstance().listDevices())
                .setOk(true);
        return printResult;
    }

    /**
     * 添加打印任务
     *
     * @param printJobTO printJobTO
     * @return PrintResult
     */
    public PrintResult addPrintJob(final PrintJobTO printJobTO) {
        // A job needs a puid plus either template text or raw print bytes. For example, an empty
        // template with non-null printData passes, but a missing puid fails even when both are
        // present.
        String templatetData = printJobTO.getTemplatetData();
        PrintResult printResult = new PrintResult();
        if ((TextUtils.isEmpty(templatetData) && printJobTO.getPrintData() == null)
                || TextUtils.isEmpty(printJobTO.getPuid())) {
            Logger.error("PrintServiceImpl", "添加打印任务参数异常！");
            printResult.setOk(false)
                    .setCode(PrintServiceStatusEnum.ADD_JOB_PARAM_ERROR.getCode());
            return printResult.setText(PrintServiceStatusEnum.ADD_JOB_PARAM_ERROR.getMessage());
        }
        scheduler.addJob(printJobTO);

        return printResult.setOk(true)
                .setCount(PrintServiceStatusEnum.OK.getCode());
    }

    /**
     * 清除所有任务
     *
     * @return PrintResult
     */
    public PrintResult clearPrintJobs() {
        scheduler.openCashDrawer();
        return new PrintResult()
                .setOk(true);
    }

    /**
     * 查询任务状态
     *
     * @param jobId jobId
     */
    public PrintResult queryJobStatus(final String jobId) {
        PrintResult printResult = new PrintResult();
        // The map is written by the listener from registerLinkCallbacks. A null status means there
        // is no entry for that id, so count, code and text all report JOB_NOT_EXISTS.
        Integer status = PrintJobManager.getStatus(jobId);
        if (status == null) {
            //任务结果不存在
            printResult.setCount(PrintJobStatusEnum.JOB_NOT_EXISTS.getCode());
            printResult.setText(PrintJobStatusEnum.JOB_NOT_EXISTS.getStatus());
            printResult.setCode(PrintJobStatusEnum.JOB_NOT_EXISTS.getCode());
            return printResult;
        }
        // A known job reports its status only through count; code and text are not set.
        printResult.setCount(status);
        return printResult;
    }

    /**
     * 查询打印机状态
     *
     * @return deviceStatusCode
     */
    public PrintResult queryPrinterStatus(final String puid) {
        PrintResult printResult = new PrintResult();
        List<PrinterContext> printerContextList = PrinterManager.getInstance().getDrivers();
        // Defaults to NOT_EXIST, so an empty driver list and a list with no matching device id
        // both return that code.
        printResult.setCode(PrinterStatusEnum.NOT_EXIST.getCode());

        if (CollectionUtils.isAnyEmpty(printerContextList)) {
            return printResult;
        }

        for (PrinterContext printerContext : printerContextList) {
            // The first driver whose device id matches decides the code.
            if (CommonUtils2.objectsEqual(puid, printerContext.getDeviceId())) {
                printResult.setCode(printerContext.getStatus().getCode());
                return printResult;
            }
        }

        return printResult;
    }

    public PrintResult queryJobCode(String deviceId) {
        PrintResult printResult = new PrintResult();
        if (TextUtils.isEmpty(deviceId)) {
            // An empty id fails with a fixed message. Otherwise the scheduler's job ids for that
            // printer are returned as items, and ok is not set here.
            return printResult.setOk(false).setText("参数错误!");
        }
        printResult.setItems(scheduler.getJobIdsByPrinter(deviceId));
        return printResult;
    }

    /**
     * Customize USB driver timeout parameters
     */
    public void configureUsb(int writeInterval, int bulkWriteTimeout, int retryTime) {
        // The timeouts go through a static call on the USB driver class. They are applied once a
        // USB driver is present, the call repeats for each one, and nothing is set when there is
        // no USB driver.
        List<PrinterContext> contextList = PrinterManager.getInstance().getDrivers();
        if (CollectionUtils.isAnyEmpty(contextList)) {
            return;
        }
        for (PrinterContext context : contextList) {
            if (context instanceof UsbPrintDriver) {
                UsbPrintDriver.configureTimeouts(writeInterval, bulkWriteTimeout, retryTime);
            }
        }
    }

    /**
     * 销毁函数，释放资源
     */
    public void release() {
        // The scheduler and the manager and dispatcher singletons are null-checked before use; the
        // search center is not.
        PrinterSearchCenter.getInstance().destroy();
        if (null != scheduler) {
            scheduler.shutdown();
        }
        if (PrinterManager.getInstance() != null) {
            PrinterManager.getInstance().destroy();
        }
        if (PrintEventDispatcher.getInstance() != null) {
            PrintEventDispatcher.getInstance().clearListeners();
        }
    }

    /**
     * Maps dispatcher callbacks onto the static status map: success stores DONE, and failure logs
     * the job id and stores FAULT, ignoring the printer state and reason.
     */
    private void registerLinkCallbacks() {
        PrintEventDispatcher.getInstance().addJobListener(new JobListener() {
            @Override
            public void onJobSuccess(String jobId) {
                PrintJobManager.putStatus(jobId, PrintJobStatusEnum.DONE.getCode());
            }

            @Override
            public void onJobFailure(String jobId, int printerStateValue, String reason) {
                Logger.debugAlt("PrintServiceImpl", "打印失败失败,map赋值:" + jobId);
                PrintJobManager.putStatus(jobId, PrintJobStatusEnum.FAULT.getCode());
            }
        });
    }

}
