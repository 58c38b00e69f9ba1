/*
 * Holds a process-wide single instance that binds to a remote print service over Android IPC and
 * forwards printer operations to it. Calling init sets print config flags and starts the bind.
 * Once the service connects, the printer and job callbacks are registered with it and PrinterProxy
 * is asked to connect every USB device. Each public operation first checks the binding: if it is
 * missing, it starts a rebind and returns an empty result or does nothing. Device-state and job
 * events coming back from the service are routed to the UsbPrinterCallback registered under the
 * device name, or under the device part of the job id.
 */
package com.sankuai.erp.printer.device.usb;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.IBinder;
import android.os.RemoteException;
import android.text.TextUtils;
import android.util.Log;

import com.sankuai.erp.platform.component.log.Logger;
import com.sankuai.erp.print.PrintConfig;
import com.sankuai.erp.print.aidl.PrintJobCallback;
import com.sankuai.erp.print.aidl.PrintJobTO;
import com.sankuai.erp.print.aidl.PrintService;
import com.sankuai.erp.print.aidl.PrinterCallback;
import com.sankuai.erp.print.aidl.PrinterTO;
import com.sankuai.erp.print.device.PrintDriverStatus;
import com.sankuai.erp.print.linkedup.AidlService;
import com.sankuai.erp.printer.device.DeviceState;
import com.sankuai.erp.printer.proxy.PrinterProxy;
import com.sankuai.erp.printer.utils.PrintLog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class UsbPrinterUtil {

    private Context context;
    private PrintService printService;

    private static UsbPrinterUtil instance;

    /**
     * Returns null until init has run.
     */
    public static UsbPrinterUtil getInstance() {
        return instance;
    }

    public static synchronized void init(Context context) {
        initLog();
        instance = new UsbPrinterUtil(context);
    }

    /**
     * Callbacks keyed by printer puid, which must match the device name the service reports and
     * the first field of job ids; it is synchronized because binder threads read it while callers
     * register.
     */
    private Map<String, UsbPrinterCallback> callbacks = Collections.synchronizedMap(new HashMap<String, UsbPrinterCallback>());

    /**
     * A second registration for the same puid replaces the first.
     */
    public synchronized void registerCallback(String puid, UsbPrinterCallback callback) {
        PrintLog.debug("打印驱动层--注册该打印机的回调,puid:" + puid);
        callbacks.put(puid, callback);
    }

    private UsbPrinterUtil(Context context) {
        this.context = context;

        // The config flags are set before binding, so they are already in place when the service
        // connects.
        PrintConfig.getInstance().setCashBoxReady(false);
        PrintConfig.getInstance().setAutoRetry(true);
        PrintConfig.getInstance().setSilentMode(false);
        PrintConfig.getInstance().setDebugMode(false);
        bindRemoteService();
    }

    /**
     * 监听USB打印机内部LOG
     */
    private static void initLog() {
        // Sends the printing library's log lines to PrintLog.error, reporting Log.WARN as the
        // minimum level and disabling console output.
        Logger.addPrinter(new Logger.FilePrinter() {
            @Override
            public void writeLine(String s, String s1) {
                PrintLog.error(s + s1);
            }

            @Override
            public int getMinLevel() {
                return Log.WARN;
            }

            @Override
            public boolean isConsoleEnabled() {
                return false;
            }
        });
    }

    public List<String> getUsbDeviceList() {
        PrintLog.debug("打印驱动层--获取USB设备列表");
        List<String> list = new ArrayList<>();
        // Binding is asynchronous, so a call made while unbound returns the empty list even though
        // it triggered a rebind.
        if (isServiceUnavailable()) {
            PrintLog.debug("打印驱动层--服务为空");
            return list;
        }
        try {
            // If the remote call throws, the empty list created above is returned.
            list = printService.listUsbDevices();
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return list;
    }

    public static enum PrinterType {
        PRINTER_TYPE_UNKNOW(-1, "未知类型"),
        PRINTER_TYPE_SUNMI(0, "商米打印机"),
        PRINTER_TYPE_NET(1, "网络打印机"),
        PRINTER_TYPE_USB(2, "USB打印机");

        private final int code;
        private final String codeName;

        PrinterType(int code, String codeName) {
            this.code = code;
            this.codeName = codeName;
        }

        public int getCode() {
            return code;
        }

        public String getCodeName() {
            return codeName;
        }

        /**
         * Any code other than 0, 1 or 2 maps to the unknown type; for example 5 gives
         * PRINTER_TYPE_UNKNOW.
         */
        public static PrinterType fromCode(int code) {
            if (code == PRINTER_TYPE_SUNMI.getCode()) {
                return PRINTER_TYPE_SUNMI;
            } else if (code == PRINTER_TYPE_NET.getCode()) {
                return PRINTER_TYPE_NET;
            } else if (code == PRINTER_TYPE_USB.getCode()) {
                return PRINTER_TYPE_USB;
            } else {
                return PRINTER_TYPE_UNKNOW;
            }
        }
    }

    public void addUsbPrinter(String name, String address) {
        // Passes type code 2 to the service.
        createPrinter(name, address, PrinterType.PRINTER_TYPE_USB.code);
    }

    private void createPrinter(String name, String address, int type) {
        PrintLog.debug("打印驱动层--创建USB打印机");
        if (isServiceUnavailable()) {
            PrintLog.debug("打印驱动层--服务为空");
            return;
        }
        try {
            printService.createPrinter(name, address, type);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    public void openCashBox() {
        PrintLog.debug("打印驱动层--开启钱箱");
        if (isServiceUnavailable()) {
            PrintLog.debug("打印驱动层--服务为空");
            return;
        }
        try {
            // No job callback is passed, so the service reports no result for opening the cash
            // box.
            printService.openCashBox((PrintJobCallback) null);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    public void addPrintJob(PrintJobTO printJobTO) {
        PrintLog.debug("打印驱动层--添加打印任务");
        if (isServiceUnavailable()) {
            PrintLog.debug("打印驱动层--服务为空");
            return;
        }
        try {
            printService.addPrintJob(printJobTO);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends the job through the same service call as addPrintJob.
     */
    public void addRawPrintJob(PrintJobTO printJobTO) {
        PrintLog.debug("打印驱动层--添加RAW打印任务");
        if (isServiceUnavailable()) {
            PrintLog.debug("打印驱动层--服务为空");
            return;
        }
        try {
            printService.addPrintJob(printJobTO);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    public List<PrinterTO> getPrinterList() {
        PrintLog.debug("打印驱动层--获取打印机列表");
        List<PrinterTO> list = new ArrayList<>();
        if (isServiceUnavailable()) {
            PrintLog.debug("打印驱动层--服务为空");
            return list;
        }
        try {
            list = printService.listPrinters();
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return list;
    }


    private ServiceConnection serviceConnection = new ServiceConnection() {

        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            PrintLog.error("打印驱动层--远程服务绑定");
            // Turns the raw binder into the typed service interface used by every other method.
            printService = PrintService.PrintServiceStub.asInterface(service);
            try {
                // The callbacks are registered before devices are connected, so state events
                // raised while connecting can reach driverCallback.
                printService.registerPrinterCallback(driverCallback);
                printService.registerJobCallback(jobCallback);

                printService.setDebugMode(false);
            } catch (RemoteException e) {
                e.printStackTrace();
            }

            // Runs even if registering the callbacks threw.
            PrinterProxy.getInstance().connectAllUsbDevices();
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            PrintLog.error("打印驱动层--远程服务断开");
            // Clearing the field makes later calls report the service as unavailable until the
            // rebind completes.
            printService = null;
            bindRemoteService();
        }
    };

    /**
     * The value returned reflects the state before the rebind it may start, because that bind
     * finishes asynchronously.
     */
    private boolean isServiceUnavailable() {
        if (printService == null) {
            PrintLog.error("打印驱动层--远程服务为空，需要重新绑定");
            bindRemoteService();
        }
        return printService == null;
    }

    private void bindRemoteService() {
        PrintLog.error("打印驱动层--开始绑定远程服务");
        try {
            // BIND_AUTO_CREATE starts the service if it is not running; any exception is only
            // printed, which leaves printService null.
            context.bindService(buildServiceIntent(), serviceConnection, Context.BIND_AUTO_CREATE);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Maps each driver state code to a DeviceState and delivers it to the callback registered
     * under the reported device name; names with no callback are dropped.
     */
    private PrinterCallback driverCallback = new PrinterCallback.Stub() {
        @Override
        public void onPrintResult(String deviceName, int pinterState) throws RemoteException {
            PrintLog.debug("打印驱动层--USB打印机:" + deviceName + " 状态:" + PrintDriverStatus.fromCode(pinterState));

            DeviceState deviceState = toDeviceState(pinterState);

            if (callbacks.containsKey(deviceName)) {
                UsbPrinterCallback callback = callbacks.get(deviceName);
                if (callback != null) {
                    callback.onDeviceState(deviceState);
                }
            }
        }
    };

    /**
     * Codes -1 gives IDLE, 0 gives DISCONNECTED, 1 and 2 give CONNECTING, 3 and 8 give CONNECTED,
     * and any other code gives DISCONNECTED; for example 8 becomes CONNECTED and 5 becomes
     * DISCONNECTED.
     */
    public static DeviceState toDeviceState(int driverState) {
        DeviceState deviceState = DeviceState.IDLE;
        switch (driverState) {
            case -1:
                deviceState = DeviceState.IDLE;
                break;
            case 0:
                deviceState = DeviceState.DISCONNECTED;
                break;
            case 1:
            case 2:
                deviceState = DeviceState.CONNECTING;
                break;
            case 3:
            case 8:
                deviceState = DeviceState.CONNECTED;
                break;
            default:
                deviceState = DeviceState.DISCONNECTED;
                break;
        }
        return deviceState;
    }

    /**
     * Routes job outcomes to the callback of the device named in the job id: success is reported
     * with a null message, and failure with the service's error message.
     */
    private PrintJobCallback jobCallback = new PrintJobCallback.PrintJobCallbackStub() {
        @Override
        public void onJobSuccess(String jobId) throws RemoteException {
            PrintLog.debug("打印驱动层--USB打印机，打印成功,任务ID:" + jobId);
            // An empty id cannot be split into a device, so the event is ignored.
            if (TextUtils.isEmpty(jobId)) {
                return;
            }
            String deviceId = parseJobId(jobId);
            if (deviceId != null && callbacks.containsKey(deviceId)) {
                UsbPrinterCallback callback = callbacks.get(deviceId);
                if (callback != null) {
                    callback.onPrintResult(jobId, true, null);
                }
            }
        }

        @Override
        public void onJobFailure(String jobId, int errorCode, String errorMsg) throws RemoteException {
            PrintLog.debug("打印驱动层--USB打印机，打印失败,任务ID:" + jobId);
            String deviceId = parseJobId(jobId);
            if (deviceId != null && callbacks.containsKey(deviceId)) {
                UsbPrinterCallback callback = callbacks.get(deviceId);
                if (callback != null) {
                    callback.onPrintResult(jobId, false, errorMsg);
                }
            }
        }

        // job ids have the form "<deviceId>@...@..."
        private String parseJobId(String jobId) {
            // The id must have exactly three fields or null is returned: "dev1@a@b" gives "dev1",
            // while "dev1@a" gives null. Java's split also drops trailing empty strings, so
            // "dev1@a@" yields two fields and returns null.
            String[] fields = jobId.split("@");
            if (fields.length != 3) {
                return null;
            }
            return fields[0];
        }
    };

    private Intent buildServiceIntent() {
        Intent intent = findLocalPrintIntent();
        // The external print app is used only when its versionCode reaches the threshold and its
        // service resolves to exactly one component; otherwise the in-app AidlService is used.
        if (getLocalPrintVersion() >= 1020005L && intent != null) {
            PrintLog.error("本地打印APK版本符合要求，使用本地打印APK打印服务");
            return intent;
        }

        PrintLog.error("本地打印APK不存在或版本过低，使用内部打印服务");
        Intent serviceIntent = new Intent("com.sankuai.erp.print.PRINTER_SERVICE");
        // An explicit component is set so the intent targets this app's own AidlService.
        serviceIntent.setComponent(new ComponentName(context, AidlService.class));
        return serviceIntent;
    }

    private Intent findLocalPrintIntent() {
        return resolveService(context, new Intent("com.sankuai.erp.print.app.PRINTER_SERVICE"));
    }

    private long getLocalPrintVersion() {
        PackageInfo info = null;
        // The value stays -1 when the package is not installed, which fails the version check in
        // buildServiceIntent.
        long version = -1L;
        try {
            info = context.getPackageManager().getPackageInfo("com.sankuai.erp.print.app", 0);
            version = info.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            PrintLog.debug("找不到本地打印服务");
        }
        return version;
    }

    private static Intent resolveService(Context context, Intent location) {
        PackageManager pm = context.getPackageManager();
        List queryIntentServices = pm.queryIntentServices(location, 0);
        // An intent is returned only when exactly one service matches; with zero or several
        // matches the result is null.
        if (queryIntentServices != null && queryIntentServices.size() == 1) {
            ResolveInfo si = (ResolveInfo) queryIntentServices.get(0);
            String packageName = si.serviceInfo.packageName;
            String className = si.serviceInfo.name;
            ComponentName component = new ComponentName(packageName, className);
            // The resolved intent is a copy of the location intent with the matched package and
            // class made explicit.
            Intent intent = new Intent(location);
            intent.setComponent(component);
            return intent;
        }
        return null;
    }
}
