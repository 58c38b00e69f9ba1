/*
 * Implements the IPrintService binder that other processes call to drive printing. Most calls
 * delegate straight to the shared PrintService singleton. Creating or deleting a printer also
 * records or drops it under the calling process's pid, through the base class map. Client
 * callbacks are wrapped in local listeners handed to PrintEventDispatcher, and a wrapper
 * unregisters itself once its client's process is gone. History queries read from a PrintRecordDao
 * built in init.
 */
package com.sankuai.erp.print.linkedup;

import android.content.Context;
import android.os.DeadObjectException;
import android.os.RemoteException;
import android.text.TextUtils;
import android.util.Log;

import com.sankuai.erp.platform.component.log.Logger;
import com.sankuai.erp.print.PrintConfig;
import com.sankuai.erp.print.PrintService;
import com.sankuai.erp.print.aidl.IPrintService;
import com.sankuai.erp.print.aidl.PrintJobCallback;
import com.sankuai.erp.print.aidl.PrintJobTO;
import com.sankuai.erp.print.aidl.PrintRecordTO;
import com.sankuai.erp.print.aidl.PrinterCallback;
import com.sankuai.erp.print.aidl.PrinterHardWareInfoTO;
import com.sankuai.erp.print.aidl.PrinterTO;
import com.sankuai.erp.print.constant.PrintServiceStatusEnum;
import com.sankuai.erp.print.db.dao.PrintRecordDao;
import com.sankuai.erp.print.device.PrintEventDispatcher;
import com.sankuai.erp.print.driver.PrinterContext;
import com.sankuai.erp.print.utils.CollectionUtils;
import com.sankuai.erp.print.utils.CommonUtils2;
import com.sankuai.erp.print.utils.PrintJobConverter;

import java.util.ArrayList;
import java.util.List;

/**
 * 通过AIDL对外提供打印服务，按调用方进程pid管理打印机
 **/
public class LinkedUpAidl extends BaseLinkedUpService {

    /**
     * Set in init, which runs inside the base constructor. It must get no field initializer,
     * because that would run afterwards and overwrite it.
     */
    private PrintRecordDao recordDao;

    LinkedUpAidl(Context context) {
        super(context.getApplicationContext());
        // Both this and init store the application context, so the binder keeps no reference to
        // the service or an activity.
        this.context = context.getApplicationContext();
    }

    @Override
    void init(Context context) {
        this.context = context;
        recordDao = new PrintRecordDao(context);
    }

    // region Aidl管理
    private IPrintService.Stub stub = new IPrintService.Stub() {

        @Override
        public boolean createPrinter(String puid, String brand, int type) throws RemoteException {
            Logger.debug("PrintSDK", "将要创建打印机参数:" + "PID:" + getCallingPid() + "puid:" + puid + "brand:" + brand + "type:" + type + "thread"+Thread.currentThread().getId());
            // The connection is attempted first, and its outcome is the return value whether or
            // not the printer is then recorded for this caller.
            boolean result = PrintService.getInstance(context).connectDevice(puid, brand).isOk();
            // getCallingPid is the binder caller's process id and serves as the ownership key. A
            // printer is recorded once per caller, only for a non-empty puid, and only if
            // attachDevice finds a driver with that id in PrintService.
            if (!containsDevice(String.valueOf(getCallingPid()), puid) && !TextUtils.isEmpty(puid)) {
                attachDevice(String.valueOf(getCallingPid()), puid);
                Logger.debugAlt("PrintSDK", "创建打印机完成, puid=" + puid);
            }

            return result;
        }

        @Override
        public boolean createSunmiPrinter() throws RemoteException {
            Logger.debugAlt("PrintSDK", "开始创建商米打印机---pid" + getCallingPid());
            String puid = "T1-GPIOINT";

            // If this caller already owns the fixed puid, the GPIO interrupt is set up again and
            // its result returned, without attaching a second time.
            if (containsDevice(String.valueOf(getCallingPid()), "T1-GPIOINT")) {
                return PrintService.getInstance(context).initGpioInterrupt(80).isOk();
            }

            boolean result = PrintService.getInstance(context).initGpioInterrupt(80).isOk();

            // The printer is linked to this caller only when GPIO setup succeeded.
            if (result) {
                Logger.debugAlt("PrintSDK", "商米打印机已存在!");
                attachDevice(String.valueOf(getCallingPid()), "T1-GPIOINT");
            }
            Logger.debugAlt("PrintSDK", "打印机PUID" + puid);
            return result;
        }

        @Override
        public boolean deletePrinter(String puid) throws RemoteException {

            Logger.debugAlt("PrintSDK", "准备删除打印机,打印机PID:" + puid + "  pid: "+getCallingPid());
            // Drops only the calling process's link; the driver list in PrintService is not
            // touched here.
            return removeDevice(String.valueOf(getCallingPid()), puid);
        }

        @Override
        public List<String> getDeviceList() throws RemoteException {
            PrintResult result = PrintService.getInstance(context).getDeviceState();
            // A null result and a result that is not ok both give an empty list instead of null.
            if (result == null) {
                return new ArrayList<>();
            }
            return result.isOk() ? result.getNames() : new ArrayList<String>();
        }

        @Override
        public int addPrintJob(PrintJobTO printJobTO) throws RemoteException {
            // A null job returns the ADD_JOB_PARAM_ERROR code. Otherwise the count field of the
            // PrintService result is returned as the job result.
            if (printJobTO == null) {
                Logger.error("PrintSDK", "创建打印任务失败，参数错误!");
                return PrintServiceStatusEnum.ADD_JOB_PARAM_ERROR.getCode();
            }
            Logger.debug("PrintSDK", "创建打印任务\n" + "source: " + printJobTO.getSource() + "\n" + "puid: " + printJobTO.getPuid() + "\n" + "template : " + printJobTO.getTemplatetData());
            return PrintService.getInstance(context).addPrintJob(printJobTO).getCount();
        }

        @Override
        public void clearPrintJobs(PrintJobCallback printJobTOCallback) throws RemoteException {
            PrintService.getInstance(context).clearPrintJobs();
        }

        @Override
        public void registerPrinterCallback(final PrinterCallback callback) throws RemoteException {
            Logger.debugAlt("PrintSDK", "aidl 注册打印机状态回调---");
            // The client callback is passed along with a wrapper that forwards each status change
            // across the binder. If the client's process has died, the call throws
            // DeadObjectException and the wrapper removes itself from the dispatcher.
            PrintEventDispatcher.getInstance().registerDeviceCallback(callback, new DeviceStatusListener() {
                @Override
                public void onStatusChanged(String puid, int status) {
                    try {
                        if (callback != null) {
                            callback.onPrintResult(puid, status);
                        }
                    } catch (RemoteException e) {
                        Logger.error("PrintSDK", Log.getStackTraceString(e));
                        if (e instanceof DeadObjectException) {
                            PrintEventDispatcher.getInstance().removeDeviceListener(this);
                        }
                    }
                }
            });
        }

        @Override
        public void registerJobCallback(final PrintJobCallback callback) throws RemoteException {
            Logger.debugAlt("PrintSDK", "注册aidl printJobCallback 回调");
            // Only the wrapper is handed over here. Each call creates a new wrapper, so
            // registering the same client callback twice gives the dispatcher two distinct
            // listeners.
            PrintEventDispatcher.getInstance().addJobListener(new JobListener() {
                @Override
                public void onJobSuccess(String recordCode) {
                    try {
                        if (callback != null) {
                            callback.onJobSuccess(recordCode);
                        }
                    } catch (RemoteException e) {
                        Logger.error("PrintSDK", Log.getStackTraceString(e));
                        if (e instanceof DeadObjectException) { //回调所在进程已结束，把回调从回调列表中清除
                            PrintEventDispatcher.getInstance().removeJobListener(this);
                        }
                    }
                }

                @Override
                public void onJobFailure(String recordCode, int printStatus, String message) {
                    try {
                        if (callback != null) {
                            callback.onJobFailure(recordCode, printStatus, message);
                        }
                    } catch (RemoteException e) {
                        Logger.error("PrintSDK", Log.getStackTraceString(e));
                        if (e instanceof DeadObjectException) { //回调所在进程已结束，把回调从回调列表中清除
                            PrintEventDispatcher.getInstance().removeJobListener(this);
                        }
                    }
                }
            });
        }

        @Override
        public List<PrinterTO> getPrinters() throws RemoteException {
            // Lists every driver that PrintService holds, not only the ones linked to the calling
            // pid.
            return PrintJobConverter.toPrinterTOs(PrintService.getInstance(context).getDrivers());
        }

        @Override
        public void setDebugEnabled (boolean enable) throws RemoteException {
            // Changes the debug flag on the PrintConfig singleton, so it applies to every caller,
            // not just this one.
            PrintConfig.getInstance().setDebugMode(enable);
        }

        /**
         * 查看当前打印机的状态
         *
         * @param puid 打印机设备ID
         * @return 查看当前打印机的状态
         */
        @Override
        public int getPrinterStatus(String puid) throws RemoteException {
            // Reads the code field of the result, whereas getJobStatus reads the count field of
            // its result.
            return PrintService.getInstance(context).queryPrinterStatus(puid).getCode();
        }

        /**
         * 查看任务的状态
         *
         * @param jobCode 任务编号
         * @return 查看任务的状态
         */
        @Override
        public int getJobStatus(String jobCode) {
            return PrintService.getInstance(context).queryJobStatus(jobCode).getCount();
        }

        /**
         * 查询历史记录
         *
         * @param puid      打印机PUID
         * @param pageIndex 页号
         * @param pageSize  页长
         * @return 历史记录列表
         */
        @Override
        public List<PrintRecordTO> queryHistory(String puid, int pageIndex, int pageSize) throws RemoteException {

            // Rejects an empty puid, a page index below 1 or a negative page size, while a page
            // size of 0 passes. For example, pageIndex 0 returns an empty list without touching
            // the database.
            if (TextUtils.isEmpty(puid) || pageIndex < 1 || pageSize < 0) {
                Logger.error("AidlLinkedUpInterface", "查询历史记录参数错误!");
                return new ArrayList<>();
            }
            List<PrintRecordTO> results = PrintJobConverter.toPrintRecordTOs(recordDao.queryHistory(puid, pageIndex, pageSize));
            // A converted list that is empty or missing comes back as a fresh empty list.
            if (CollectionUtils.isAnyEmpty(results)) {
                return new ArrayList<>();
            }
            return results;
        }

        /**
         * 查询任务编号
         *
         * @param puid 打印机PUID
         * @return 任务编号
         */
        @Override
        public List<String> getJobCodes(String puid) throws RemoteException {
            // Passes the result's items list through as it is, with no empty-list fallback, unlike
            // getDeviceList and queryHistory.
            return PrintService.getInstance(context).queryJobCode(puid).getItems();
        }

        /**
         * 配置USB打印机
         *
         * @param vendorId USB设备厂商id
         * @param productId USB设备产品id
         * @param interfaceId USB接口id
         * */
        @Override
        public void configureUsb(int vendorId, int productId, int interfaceId) throws RemoteException {
            // The USB identifiers are forwarded without checks, and no outcome is reported back to
            // the caller.
            PrintService.getInstance(context).configureUsb(vendorId,productId,interfaceId);
        }

        /**
         * 获取打印机参数
         * @param puid 打印机puid
         * */
        @Override
        public PrinterHardWareInfoTO getHardwareInfo(String puid) throws RemoteException {
            // Scans every driver, not only this caller's, and returns the hardware info of the
            // first one whose device id matches puid. With no drivers or no match it returns null.
            List<PrinterContext> strategies = PrintService.getInstance(context).getDrivers();
            if (!CollectionUtils.isAnyEmpty(strategies)) {
                for (PrinterContext printStrategy : strategies) {
                    if (CommonUtils2.objectsEqual(printStrategy.getDeviceId(), puid)) {
                        return printStrategy.getHardwareInfo();
                    }
                }
            }
            return null;
        }
    };
    // endregion

    public IPrintService.Stub getBinder(){
        // Every bind gets this same stub, so all client processes share one binder and are told
        // apart only by getCallingPid.
        return  stub;
    }
}
