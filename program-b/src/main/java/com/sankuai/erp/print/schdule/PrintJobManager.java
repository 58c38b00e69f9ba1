/*
 * Receives print requests, turns each one into a PrintJob according to its type code, and hands it
 * to a PrintJobScheduler, skipping any job whose cached status is already done or waiting. A
 * static LRU map from job id to status code is shared with the scheduler, which writes WAITING,
 * and with the job listener registered at construction, which writes DONE or FAULT as results
 * arrive. Opening the cash drawer fires a trigger chosen by device model and then sends an empty
 * open-box job to each driver whose status is OK. Construction also starts a single-thread
 * executor that every hour deletes stored records older than one day. shutdown stops that
 * executor, unbinds the Sunmi service if a reference was obtained, and empties the status cache.
 */
package com.sankuai.erp.print.schdule;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.RemoteException;
import android.text.TextUtils;
import android.util.LruCache;

import com.sankuai.erp.platform.component.log.Logger;
import com.sankuai.erp.print.aidl.PrintJobTO;
import com.sankuai.erp.print.constant.PrintJobTypeEnum;
import com.sankuai.erp.print.data.bean.PrintJob;
import com.sankuai.erp.print.db.dao.PrintRecordDao;
import com.sankuai.erp.print.device.PrintDriverStatus;
import com.sankuai.erp.print.device.PrintEventDispatcher;
import com.sankuai.erp.print.device.PrinterManager;
import com.sankuai.erp.print.driver.PrinterContext;
import com.sankuai.erp.print.driver.SUNMIAIDLDriver;
import com.sankuai.erp.print.linkedup.JobListener;
import com.sankuai.erp.print.utils.CommonUtils2;
import com.sankuai.erp.print.utils.GpioController;
import com.sankuai.erp.print.utils.GsonUtils;
import com.sankuai.erp.print.utils.PrintJobConverter;
import com.sankuai.erp.print.utils.RootUtils;
import com.sankuai.erp.print.utils.TimeUtils;
import com.sankuai.mtcashboxsdk.CashBoxManager;
import com.telpo.tps550.api.moneybox.MoneyBox;

import java.util.Collection;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * 打印任务管理
 * 
 */
public class PrintJobManager {

    /**
     * Static, so all instances share it; it holds at most 1024 job ids, and past that the least
     * recently used ids are evicted, so an old job's status can disappear and a job with that id
     * is no longer kept from being dispatched again.
     */
    private static LruCache<String, Integer> statusCache = new LruCache<>(1024);

    /**
     * Static set of job ids, read and changed only through the class-locked markActive,
     * unmarkActive and isActive methods.
     */
    private static Set<String> activeJobIds = new HashSet<>();

    private Context context;

    private ScheduledThreadPoolExecutor executor;

    private PrintJobScheduler scheduler;

    /**
     * Stays null until the binder callback in openDrawerByModel delivers a non-null service; it is
     * also the value shutdown checks before unbinding.
     */
    private woyou.aidlservice.jiuiv5.IWoyouService sunmiService;

    private PrintRecordDao jobDao;

    private final int retryLimit = 3;

    /**
     * All setup happens in init, so the scheduler, the record DAO, the result listener and the
     * cleanup task exist as soon as construction returns.
     */
    public PrintJobManager(Context context) {
        this.context = context;
        init();
    }

    /**
     * Type code 2 builds an ESC job, 3 a TSPL job and 4 a print-data job; any other code is logged
     * and then dropped. The method is synchronized on the instance, so concurrent callers dispatch
     * one job at a time.
     */
    public synchronized void addJob(PrintJobTO to) {
        Logger.debugAlt("PrintSDK", "新增打印任务:"
                + GsonUtils.toJson3(to));
        switch (to.getType()) {
        case 2:
            dispatchJob(PrintJobConverter.buildEscJob(to));
            break;
        case 3:
            dispatchJob(PrintJobConverter.buildTsplJob(to));
            break;
        case 4:
            dispatchJob(PrintJobConverter.buildPrintDataJob(to));
            break;
        default:
            break;
        }
    }
    public static synchronized void putStatus(String jobId, Integer status){
        statusCache.put(jobId, status);
    }

    public static synchronized Integer getStatus(String jobId) {
        return statusCache.get(jobId);
    }

    public static synchronized void markActive(String jobId) {
        activeJobIds.add(jobId);
    }

    public static synchronized void unmarkActive(String jobId) {
        if (activeJobIds.contains(jobId))
            activeJobIds.remove(jobId);
    }

    public static synchronized boolean isActive(String jobId) {
        return activeJobIds.contains(jobId);
    }

    /**
     * Both steps run on every call, whether or not the device model matched a hardware trigger, so
     * OK printers also receive an open-box job.
     */
    public synchronized void openCashDrawer() {
        Logger.debugAlt("PrintSDK", "开钱箱操作");

        // 钱箱触发
        openDrawerByModel();

        // 钱箱打印
        dispatchOpenBoxJobs();
    }

    /**
     * shutdownNow interrupts the cleanup task. Nothing here restarts it; only init calls
     * startCleanupTask.
     */
    public void shutdown() {
        if (null != executor)
            executor.shutdownNow();
        if (null != sunmiService) {
            SUNMIAIDLDriver.SunmiServiceBinder.getInstance(context).unbind();
        }
        if (null != statusCache)
            statusCache.evictAll();
    }

    public List<String> getJobIdsByPrinter(String sourceId) {
        return jobDao.querySources(sourceId);
    }

    /**
     * The DAO must exist before the listener and the cleanup task are set up, because both use
     * jobDao, and the cleanup task runs with no initial delay.
     */
    private void init() {
        scheduler = new PrintJobScheduler(context);
        jobDao = new PrintRecordDao(context);
        // 注册链路监听
        registerLinkListener();
        startCleanupTask();
    }

    /**
     * 任务派发，已完成或等待中的任务不再重复添加。
     */
    private void dispatchJob(PrintJob printJob) {

        if (printJob == null)
            return;
        // Only a cached DONE (5) or WAITING (1) blocks the job. An absent entry or FAULT (4) lets
        // it through: a job "a" cached as 1 is skipped, while "a" cached as 4 is scheduled again.
        // The cached Integer is unboxed for each comparison, so values are compared, not
        // references.
        if (null != statusCache.get(printJob.getJobId())
                && (statusCache.get(printJob.getJobId()) == PrintJobStatusEnum.DONE
                        .getCode() || statusCache.get(printJob.getJobId()) == PrintJobStatusEnum.WAITING
                        .getCode())) {
            Logger.debugAlt("printJobManager",
                    "任务已完成或者打印中，无需再添加 jobId:" + printJob.getJobId());
            return;
        }
        scheduler.schedule(printJob);
    }

    /**
     * 根据设备型号打开钱箱.
     */
    private void openDrawerByModel() {

        // With no model string, no hardware trigger is attempted, but openCashDrawer still sends
        // the open-box print jobs.
        if (null == Build.MODEL) {
            return;
        }

        if (CommonUtils2.objectsEqual(Build.MODEL, "dpos")
                || CommonUtils2.objectsEqual(Build.MODEL, "ACR2.0")
                || CommonUtils2.objectsEqual(Build.MODEL, "MT-A4")
                || CommonUtils2.objectsEqual(Build.MODEL, "MT-A5")) {
            // Models in this first group open the drawer through CashBoxManager, called directly
            // on the caller's thread.
            CashBoxManager.openCashBox();

            return;
        }

        if (CommonUtils2.objectsEqual(Build.MODEL, "TPS650")
                || CommonUtils2.objectsEqual(Build.MODEL, "TPS615")
                || CommonUtils2.objectsEqual(Build.MODEL, "MTDP-618A")
                || CommonUtils2.objectsEqual(Build.MODEL, "MTDP-619A")
                || CommonUtils2.objectsEqual(Build.MODEL, "ACR1.1")
                || CommonUtils2.objectsEqual(Build.MODEL, "TPS650mt1")
                || CommonUtils2.objectsEqual(Build.MODEL, "MT-A1")
                || CommonUtils2.objectsEqual(Build.MODEL, "TPS680")) {
            // The open, 500 ms sleep and close run on a new thread, so the caller, which holds the
            // instance lock, does not wait for the pulse.
            new Thread() {
                @Override
                public void run() {
                    super.run();
                    try {
                        MoneyBox.open();
                        Thread.sleep(500);
                        MoneyBox.close();
                    } catch (Exception e) {
                        Logger.error("PrintSDK", e.getMessage());
                    }
                }
            }.start();

            return;
        }

        // 商米-钱箱
        if (CommonUtils2.objectsEqual(Build.MODEL, "D1")
                || CommonUtils2.objectsEqual(Build.MODEL, "T1Host-P-A-CM")
                || CommonUtils2.objectsEqual(Build.MODEL, "D1s")
                || CommonUtils2.objectsEqual(Build.MODEL, "D2")
                || CommonUtils2.objectsEqual(Build.MODEL, "T2")
                || CommonUtils2.objectsEqual(Build.MODEL, "L1531")
                || CommonUtils2.objectsEqual(Build.MODEL, "D1s_d")
                || CommonUtils2.objectsEqual(Build.MODEL, "N2")
                || CommonUtils2.objectsEqual(Build.MODEL, "N2_d")) {
            // Connection is requested only while no service is held, and the callback stores
            // whatever it receives, null included.
            if (null == sunmiService)
                SUNMIAIDLDriver.SunmiServiceBinder
                        .getInstance(context)
                        .requestConnection(
                                new SUNMIAIDLDriver.SunmiServiceBinder.ServiceCallback() {
                                    @Override
                                    public void onServiceReady(woyou.aidlservice.jiuiv5.IWoyouService service) {
                                        sunmiService = service;
                                        // A null service leaves sunmiService null, so the next
                                        // call asks for a connection again.
                                        if (null == service) {
                                            Logger.error(
                                                    "PTR|SUNMI",
                                                    "商米服务注册失败，设备置为断开状态......");
                                            return;
                                        }

                                    }
                                });

            // If no service is held at this point, this call opens nothing through the Sunmi path.
            if (null == sunmiService)
                return;

            try {
                // The outcome arrives through the callback and is only logged; a RemoteException
                // from the call itself is caught below.
                sunmiService.openDrawer(new woyou.aidlservice.jiuiv5.ICallback.Stub() {
                    @Override
                    public void onRunResult(boolean success, int code, String msg)
                            throws RemoteException {
                        if (success)
                            Logger.debugAlt("PTR|SUNMI", "钱箱开启成功");
                        else
                            Logger.error("PTR|SUNMI", "钱箱开启失败");
                    }
                });
            } catch (RemoteException e) {
                Logger.error("PTR|SUNMI", "钱箱开启失败", e);
            }
            return;
        }

        if (CommonUtils2.objectsEqual(Build.MODEL, "S12")
                || CommonUtils2.objectsEqual(Build.MODEL, "S12X")
                || CommonUtils2.objectsEqual(Build.MODEL, "S25")
                || CommonUtils2.objectsEqual(Build.MODEL, "S25X")
                || CommonUtils2.objectsEqual(Build.MODEL, "S23")) {
            // Unlike the other branches, this one runs on the caller's thread and sleeps 500 ms
            // there while openCashDrawer still holds the instance lock.
            triggerDrawerPulse();
            return;
        }

        if (CommonUtils2.objectsEqual(Build.MODEL, "ZQ-A8056")) {
            // The GPIO pulse runs on its own thread, so the caller does not wait for it.
            new Thread() {
                @Override
                public void run() {
                    super.run();
                    GpioController.pulseGpio();
                }
            }
            .start();

            return;
        }

    }

    /**
     *
     * 描述: 通过广播及写入设备节点打开钱箱
     *
     * <ul>
     * <li>广播打开</li>
     * <li>将节点置为0,延迟500毫秒</li>
     * <li>将节点置为1</li>
     * </ul>
     *
     *
     */
    private void triggerDrawerPulse() {

        if (null == context) {
            Logger.error("printJobManager", "openPosDrawer context is null");
            return;
        }

        // A failed broadcast is caught and logged, so the node writes below are still attempted.
        try {
            Intent intent = new Intent();
            intent.setAction("android.intent.money_test.action");
            context.sendBroadcast(intent);
        } catch (Exception e) {
            Logger.error("printJobManager", "openSaoBaoDrawer()->sendBroadcast", e);
        }

        try {
            // The node is set to 0, held for 500 ms, then set to 1. If the sleep is interrupted,
            // the write of 1 is skipped.
            RootUtils.execRootCommand("echo 0 > /sys/devices/platform/att_test/test");
            Thread.sleep(500);
            RootUtils.execRootCommand("echo 1 > /sys/devices/platform/att_test/test");
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }

    private void dispatchOpenBoxJobs() {
        List<PrinterContext> printers = PrinterManager.getInstance()
                .getDrivers();
        // The empty array fills the varargs parameter, so only the driver list is checked, and a
        // null or empty list means no open-box jobs are sent.
        if (CommonUtils2.isAnyEmpty(printers, new Collection[0])) {
            return;
        }

        // The loop variable named context hides the Android Context field inside this loop.
        for (PrinterContext context : printers) {
            if (context != null && context.getStatus() == PrintDriverStatus.OK) {

                // 打开钱箱发送一个空白任务
                PrintJob openBoxJob = new PrintJob();
                // The openBox flag makes the scheduler skip the database record for this job.
                openBoxJob.setOpenBox(true);
                openBoxJob.setPuid(context.getDeviceId());
                openBoxJob.setTimestamp(TimeUtils.getChinaTimeMillis());
                openBoxJob.setType(PrintJobTypeEnum.ESC_XML);
                openBoxJob.setTemplate("<print></print>");
                // A fresh random id means the status-cache check in dispatchJob never blocks an
                // open-box job.
                openBoxJob.setJobId(UUID.randomUUID().toString());

                dispatchJob(openBoxJob);
            }
        }
    }

    private void startCleanupTask() {
        // A new executor is made only when none exists or the existing one is shut down,
        // terminating or terminated.
        if (null != executor
                && (!executor.isShutdown() && !executor.isTerminating() && !executor
                        .isTerminated()))
            return;

        // One worker thread; a rejected task replaces the oldest queued one.
        executor = new ScheduledThreadPoolExecutor(1,
                new ThreadPoolExecutor.DiscardOldestPolicy());

        // 每小时清理一天前的任务记录
        executor.scheduleWithFixedDelay(new Runnable() {
            @Override
            public void run() {
                jobDao.deleteBefore(TimeUtils.getChinaTimeMillis()
                        - 86400000L);
            }
        }, 0, 1, TimeUnit.HOURS);
    }

    private void registerLinkListener() {
        PrintEventDispatcher.getInstance().addJobListener(new JobListener() {
            @Override
            public void onJobSuccess(String jobId) {
                // An empty id is ignored on success. A DONE result goes to both the database and
                // the cache.
                if (TextUtils.isEmpty(jobId))
                    return;
                jobDao.updateStatus(jobId, PrintJobStatusEnum.DONE.getCode());
                PrintJobManager.putStatus(jobId, PrintJobStatusEnum.DONE.getCode());
            }

            @Override
            public void onJobFailure(String jobId, int code, String reason) {
                // A failure is recorded as FAULT (4) in the cache only, not in the database, and
                // the id is not checked for emptiness here.
                PrintJobManager.putStatus(jobId, PrintJobStatusEnum.FAULT.getCode());
            }
        });
    }

}
