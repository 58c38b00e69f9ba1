/*
 * Creates and owns the printer drivers by connection type, keeps them in an id map and in a list,
 * and reconnects or closes them as USB devices come and go. A single scheduled background thread
 * runs the connection work. Network, USB, SUNMI and ACR drivers are therefore opened
 * asynchronously, while serial and Bluetooth drivers are opened on the calling thread. The
 * constructor registers a receiver for USB attach, detach and permission broadcasts, and its
 * callbacks look up drivers by the id built from the UsbDevice. openDevice and ensureDevice are
 * the entry points for a device id, listDevices reports what could be opened, and destroy tears
 * everything down and clears the singleton.
 */
package com.sankuai.erp.print.device;

import android.content.Context;
import android.content.IntentFilter;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbManager;
import android.text.TextUtils;

import com.sankuai.erp.platform.component.log.Logger;
import com.sankuai.erp.print.PrintConstants;
import com.sankuai.erp.print.driver.DriverFactory;
import com.sankuai.erp.print.driver.PrinterContext;
import com.sankuai.erp.print.driver.SUNMIAIDLDriver;
import com.sankuai.erp.print.driver.UsbPrinterUtils;
import com.sankuai.erp.print.driver.bluetooth.BluetoothPrinterDriver;
import com.sankuai.erp.print.driver.network.CommonNetworkDriver;
import com.sankuai.erp.print.driver.serial.CommonSerialDriver;
import com.sankuai.erp.print.driver.serial.SerialDeviceManager;
import com.sankuai.erp.print.driver.serial.TelpoSerialDriver;
import com.sankuai.erp.print.driver.usb.UsbPrintDriver;
import com.sankuai.erp.print.driver.usb.acr.ACR2AIDLDriver;
import com.sankuai.erp.print.utils.AndroidUtils;
import com.sankuai.erp.print.utils.CollectionUtils;
import com.sankuai.erp.print.utils.CommonUtils2;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

/**
 * 打印机管理（非线程安全）
 * 提供增删打印机、获取、连接、关闭方法
 *
 */
public class PrinterManager {
    /**
     * volatile makes the double-checked locking in getInstance publish a fully built manager to
     * other threads.
     */
    private static volatile PrinterManager instance;


    /**
     * USB权限广播Action
     */
    private String permissionAction = "";

    private Context context;
    private UsbManager usbManager;
    private DriverFactory driverFactory;
    private UsbDeviceReceiver usbReceiver;

    /**
     * One thread runs every scheduled ConnectTask and the ACR refresh one at a time, so a slow
     * connection delays the ones queued behind it.
     */
    private ScheduledExecutorService scheduler = Executors.newSingleThreadScheduledExecutor();

    /**
     * 设备ID到打印机驱动的映射
     */
    private Map<String, PrinterContext> driversById = new ConcurrentHashMap<>();
    private final List<PrinterContext> drivers = new CopyOnWriteArrayList<>();

    private PrinterManager() {
        context = AndroidUtils.getAppContext();
        usbManager = (UsbManager) context.getSystemService(Context.USB_SERVICE);
        Logger.debug("PrintSDK", "usbManager" + usbManager.toString());
        // The receiver is registered before any driver exists, so an attach or permission
        // broadcast can arrive while the maps are still empty.
        registerUsbReceiver(context);
        this.driverFactory = new DriverFactory();
        init();
    }

    public static PrinterManager getInstance() {
        if (instance == null) {
            synchronized (PrinterManager.class) {
                if (instance == null) {
                    instance = new PrinterManager();
                }
            }
        }
        return instance;
    }

    public String getPermissionAction() {
        // The action is built once from the package name. For example, package com.example.app
        // gives "printer.com.example.app.PERMISSION". The fixed fallback is used only when there
        // is no context.
        if (context != null && TextUtils.isEmpty(permissionAction) ) {
            permissionAction = "printer." + context.getPackageName() + ".PERMISSION";
        }
        if (TextUtils.isEmpty(permissionAction)) {
            return "com.sankuai.erp.print.USB_PERMISSION";
        }
        return permissionAction;
    }

    /**
     * 初始化管理器，重连已有打印机
     */
    private void init() {
        // reconnectAll does nothing while no driver is registered. getSunmiDevice may ask the
        // SUNMI service to connect as a side effect.
        reconnectAll();

        getSunmiDevice();

        startAcrHelper();
    }

    private void startAcrHelper() {
        // The ACR state refresh runs on the scheduler thread, so the constructor does not block on
        // it.
        scheduler.schedule(new Runnable() {
            @Override
            public void run() {
                ACR2AIDLDriver.ACR2Helper.getInstance(context).refreshPrinterState();
            }
        }, 0, TimeUnit.MILLISECONDS);

    }

    public String parseDeviceType(String deviceId) {
        return PrinterConnectionUtils.getConnectionType(deviceId);
    }

    /**
     * 创建打印机
     *
     * @param deviceId:设备ID
     * @param brandName:品牌
     * @return 创建成功或失败
     */
    private boolean addDevice(String deviceId, String brandName) {
        PrinterContext driver = null;
        // The connection type is derived from the id string. Any type not matched below makes the
        // method return false without registering anything.
        String connectionType = PrinterConnectionUtils.getConnectionType(deviceId);
        if (CommonUtils2.objectsEqual(connectionType, "NETWORK")) {
            Logger.debug("PrintSDK", MessageFormat.format("创建网络打印机-{0}-对象", deviceId));
            driver = driverFactory.createNetworkDriver(context, this, deviceId, brandName);
            driver.setBrandName(brandName);

            //驱动生成时，连接打印机
            scheduler.schedule(new ConnectTask(driver), 0, TimeUnit.MILLISECONDS);

            driversById.put(deviceId, driver);
            drivers.add(driver);
        }else if (CommonUtils2.objectsEqual(connectionType, "USB")) {
            Logger.debug("PrintSDK", MessageFormat.format("创建USB打印机-{0}-对象", deviceId));
            driver = driverFactory.createUsbDriver(context, brandName, deviceId);
            // Only the USB branch checks the factory result for null. On failure nothing is
            // registered and false is returned.
            if (driver == null) {
                Logger.error("PrintSDK", "创建usb打印机失败: " + deviceId);
                return false;
            }

            //驱动生成时，连接打印机
            scheduler.schedule(new ConnectTask(driver), 0, TimeUnit.MILLISECONDS);

            driversById.put(deviceId, driver);
            drivers.add(driver);
            Logger.debug("PrintSDK", "创建usb打印机ID:" + driver.getDeviceId());
        }else if (CommonUtils2.objectsEqual(connectionType, "SUNMI")) {
            Logger.debugAlt("PrintSDK", MessageFormat.format("创建商米打印机-{0}-对象", deviceId));
            driver = new SUNMIAIDLDriver(context, deviceId);
            //驱动生成时，连接打印机
            scheduler.schedule(new ConnectTask(driver), 0, TimeUnit.MILLISECONDS);
            driversById.put(deviceId, driver);
            drivers.add(driver);
        }else if (CommonUtils2.objectsEqual(connectionType, "SERIAL")) {
            Logger.debugAlt("PrintSDK", MessageFormat.format("创建串口打印机-{0}-对象", deviceId));
            driver = driverFactory.createSerialDriver(context, deviceId);
            // Serial drivers are opened synchronously on the caller's thread, unlike the scheduled
            // branches above.
            driver.onInit();
            driversById.put(deviceId, driver);
            drivers.add(driver);
        }else if (CommonUtils2.objectsEqual(connectionType, "BLUETOOTH")) {
            Logger.debugAlt("PrintSDK", MessageFormat.format("创建蓝牙打印机-{0}-对象", deviceId));
            driver = driverFactory.createBluetoothDriver(context, deviceId);
            // Bluetooth drivers are also opened on the caller's thread, before they are
            // registered.
            driver.onInit();
            driversById.put(deviceId, driver);
            drivers.add(driver);
        }else if (CommonUtils2.objectsEqual(connectionType, "ACR-PRINTER")) {
            Logger.debugAlt("PrintSDK", MessageFormat.format("创建ACR打印机-{0}-对象", deviceId));
            driver = new ACR2AIDLDriver(context, deviceId);
            //驱动生成时，连接打印机
            scheduler.schedule(new ConnectTask(driver), 0, TimeUnit.MILLISECONDS);
            driversById.put(deviceId, driver);
            drivers.add(driver);
        }else {
            return false;
        }
        return true;
    }


    /**
     * Wraps onInit so that driver connection runs on the scheduler thread. A null driver is
     * skipped.
     */
    class ConnectTask implements Runnable {

        PrinterContext driver;

        ConnectTask(PrinterContext driver) {
            this.driver = driver;
        }

        @Override
        public void run() {
            if (driver != null) {
                driver.onInit();
            }
        }
    }

    /**
     * Runs onInit on the current thread. The USB receiver callbacks use it.
     */
    private void connectDriver(PrinterContext driver) {
        driver.onInit();
    }

    private void addUsbDevice(UsbDevice device) {

        // isDeviceNew returns false when no driver exists for the id or when the map is empty, and
        // only then is a new USB driver created and connected in the background. Otherwise, the
        // existing driver is re-initialised on the current thread.
        if (!isDeviceNew(UsbPrintDriver.buildDeviceId(device))) {
            UsbPrintDriver driver = new UsbPrintDriver(context, UsbPrintDriver.buildDeviceId(device));
            //驱动生成时，异步连接打印机
            scheduler.schedule(new ConnectTask(driver), 0, TimeUnit.MILLISECONDS);
            driversById.put(driver.getDeviceId(), driver);
            drivers.add(driver);
        } else {
            Logger.debugAlt("PrintSDK",
                    "usb打印机重连id : " + UsbPrintDriver.buildDeviceId(device));
            PrinterContext driver = findDriver(UsbPrintDriver.buildDeviceId(device));
            if (driver != null) {
                driver.onInit();
            }
        }

    }

    /**
     * 当前设备是否已创建过驱动（设备ID为空时视为已存在）
     * @param deviceId
     * @return
     */
    private boolean isDeviceNew(String deviceId) {
        if (CollectionUtils.isMapEmpty(driversById)) {
            return false;
        }
        if (TextUtils.isEmpty(deviceId)) {
            return true;
        }
        return driversById.get(deviceId) != null;
    }

    private void disconnectUsbDevice(UsbDevice device) {
        PrinterContext driver = findDriver(UsbPrintDriver.buildDeviceId(device));
        if (driver != null) {
            // The driver is closed but stays in the map and list, so a later attach or openDevice
            // reuses it.
            driver.onClose();
        }
    }

    public void unregisterUsbReceiver()  {
        if (usbReceiver != null && context != null) {
            try {
                // Any exception from unregistering, such as a receiver that was never registered,
                // is ignored so that destroy can continue.
                context.unregisterReceiver(usbReceiver);
            } catch (Exception ignored) {
            }
        }
    }

    /**
     * 重新连接所有打印机
     */
    private void reconnectAll() {
        if (CollectionUtils.isMapEmpty(driversById)) {
            return;
        }
        for (PrinterContext driver : drivers) {
            // A driver without a device id cannot be looked up in the map, so it is logged and
            // skipped.
            if (TextUtils.isEmpty(driver.getDeviceId())) {
                Logger.error("PrintSDK", MessageFormat.format("虚拟打印机{0}未进行配置", driver.driverName));
                continue;
            }
            reconnectDevice(driver.getDeviceId());
        }
    }

    /**
     * Returns null for an empty id or an empty map, so callers only need a null check.
     */
    private PrinterContext findDriver(String deviceId) {
        if (TextUtils.isEmpty(deviceId)) {
            return null;
        }
        if (CollectionUtils.isMapEmpty(driversById)) {
            return null;
        }
        return driversById.get(deviceId);
    }

    public List<PrinterContext> getDrivers() {
        // This is the live list, not a copy. Iterating a copy-on-write list sees a snapshot, so
        // concurrent adds do not break a caller's loop.
        return drivers;
    }

    /**
     * list所有打印机
     *
     * @return 列出所有设备
     */
    public List<String> listDevices() {
        List<UsbDevice> usbDevices = listUsbDevices();
        List<String> result = new ArrayList<>();

        // The order of the result is the SUNMI id (only on T1/T2 devices), then "ACR-PRINTER",
        // then serial printer names, then USB ids. getSunmiDevice may return null or "", and
        // isEmpty filters out both.
        if (PrintConstants.isT1OrT2Device) {
            String sunmiDevice = getSunmiDevice();
            if (!TextUtils.isEmpty(sunmiDevice)) {
                result.add(sunmiDevice);
            }
        }

        // The ACR entry is listed only when its service starts and reports a supported version.
        if (ACR2AIDLDriver.ACR2Helper.getInstance(context).ensureServiceStarted() &&
                ACR2AIDLDriver.ACR2Helper.getInstance(context).isVersionSupported()) {
            Logger.debugAlt("PrintSDK", "存在打印服务，并且存在实体打印机");
            result.add("ACR-PRINTER");
        }

        List<String> serialNames = SerialDeviceManager.getInstance().getPrinterNames();
        if(null != serialNames) {
            result.addAll(serialNames);
        }

        // With no USB printers attached, the list gathered so far is returned unchanged.
        if (CollectionUtils.isAnyEmpty(usbDevices)) {
            return result;
        }

        for (UsbDevice usbDevice : usbDevices) {
            result.add(UsbPrintDriver.buildDeviceId(usbDevice));
        }
        return result;
    }

    /**
     * 获取USB打印机
     * @return
     */
    public List<UsbDevice> listUsbDevices() {
        List<UsbDevice> list = new ArrayList<>();
        // A missing USB manager yields an empty list rather than null.
        if (usbManager == null) {
            Logger.error("PrintSDK", "ERROR usbManager is null!");
            return new ArrayList<>();
        }
        HashMap<String, UsbDevice> deviceList = usbManager.getDeviceList();
        if (CommonUtils2.isMapEmpty(deviceList)) {
            return list;
        }
        for (UsbDevice device : deviceList.values()) {
            // Attached devices that are not printers, or whose id would be empty, are left out, so
            // every returned device has a usable id.
            if (!UsbPrinterUtils.isPrinterUsb(device)) {
                continue;
            }
            if (TextUtils.isEmpty(UsbPrintDriver.buildDeviceId(device))) {
                continue;
            }
            list.add(device);
        }
        return list;
    }

    /**
     * @return SUNMI设备ID
     */
    public String getSunmiDevice() {
        try {
            String printId = SUNMIAIDLDriver.SunmiServiceBinder.getInstance(context).getPrinterId();
            // A null id means the SUNMI service is not bound yet. A connection is requested and
            // null is still returned, so a later call may get the id.
            if (printId == null) {
                SUNMIAIDLDriver.SunmiServiceBinder
                        .getInstance(context)
                        .requestConnection(null);
            }
            return printId;
        } catch (Exception e) {
            Logger.error("PrintSDK", "getSUNMIDevices()", e);
        }
        // Reached only when an exception was caught. Callers can therefore get an id, null, or "".
        return "";
    }

    /**
     * 寻找对应得USB设备
     *
     * @param deviceId
     * @return
     */
    public UsbDevice findUsbDevice(String deviceId) {
        // The list is re-read from the USB manager on every call, so only devices attached right
        // now can match. The result is null when none does.
        List<UsbDevice> list = listUsbDevices();
        for (int i = 0; i < list.size(); i++) {
            if (CommonUtils2.objectsEqual(deviceId, UsbPrintDriver.buildDeviceId(list.get(i)))) {
                return list.get(i);
            }
        }
        return null;
    }

    private void reconnectDevice(String deviceId) {
        PrinterContext driver = findDriver(deviceId);
        if (driver != null) {
            // USB drivers ask for a new connection instead of being closed. Every other driver is
            // closed and then re-initialised on the current thread.
            if (driver instanceof UsbPrintDriver) {
                Logger.debug("PrintSDK", MessageFormat.format("物理打印机{0}存在，重新创建链接", deviceId));
                UsbPrintDriver usbPrintDriver = (UsbPrintDriver) driver;
                usbPrintDriver.requestConnect();
            }else{
                Logger.debug("PrintSDK", MessageFormat.format("物理打印机{0}存在，关闭当前链接", deviceId));
                driver.onClose();
                Logger.debug("PrintSDK", MessageFormat.format("物理打印机{0}存在，重新创建链接", deviceId));
                driver.onInit();
            }
        }
    }

    /**
     * 打开设备，如果已经打开，会进行关闭，然后重新打开
     *
     * @param deviceId:设备ID
     * @param brandName:品牌
     * @return
     */
    public boolean openDevice(String deviceId, String brandName) {
        Logger.debug("PrintSDK", deviceId + brandName);
        PrinterContext driver = findDriver(deviceId);
        if (driver != null) {
            // For an existing driver, the first matching type check decides the action, and each
            // branch returns true. A driver of any other type falls through to addDevice, which
            // registers a new driver for the same id.
            if (driver instanceof UsbPrintDriver) {
                Logger.debug("PrintSDK", MessageFormat.format("物理打印机{0}存在，重新创建链接", deviceId));
                // The reject count is cleared so that the permission-denied handler may retry once
                // more after this request.
                driver.resetRejectCount();
                ((UsbPrintDriver)driver).requestConnect();
                return true;
            } else if (driver instanceof CommonNetworkDriver) {
                // Network drivers are reconnected only when their status is not OK. A healthy
                // connection is left open.
                if (driver.getStatus() != PrintDriverStatus.OK) {
                    Logger.debug("PrintSDK", MessageFormat.format("物理打印机{0}存在，连接异常，关闭当前链接", deviceId));
                    driver.onClose();
                    Logger.debug("PrintSDK", MessageFormat.format("物理打印机{0}存在，重新创建链接", deviceId));
                    driver.onInit();
                } else {
                    Logger.debug("PrintSDK", MessageFormat.format("物理打印机{0}存在，已经连接", deviceId));
                }
                return true;
            } else if (driver instanceof TelpoSerialDriver) {
                driver.onInit();
                return true;
            } else if (driver instanceof ACR2AIDLDriver) {
                driver.onInit();
                return true;
            } else if (driver instanceof CommonSerialDriver) {
                driver.onInit();
                return true;
            } else if (driver instanceof BluetoothPrinterDriver) {
                driver.onInit();
                return true;
            }
        }
        Logger.debug("PrintSDK", "不存在:" + deviceId + "需要创建");
        // Also reached when no driver is registered, in which case addDevice's result is returned.
        return addDevice(deviceId, brandName);

    }

    /**
     * 保证对应打印机存在
     *
     * @param deviceId:设备ID
     * @param brandName:品牌
     * @return
     */
    public boolean ensureDevice(String deviceId, String brandName) {
        // With no drivers at all, the driver is always created.
        if (CollectionUtils.isAnyEmpty(drivers)) {
            return addDevice(deviceId, brandName);
        } else {
            PrinterContext context = driversById.get(deviceId);
            // An existing driver counts as success without being connected or checked. A new
            // driver is created only when the id has none.
            if (context != null || addDevice(deviceId, brandName)) {
                return true;
            }
        }
        return false;
    }

    /**
     * 注册 USBreceiver
     *
     * @param context
     */
    private void registerUsbReceiver(Context context) {

        if (usbReceiver == null) {
            usbReceiver = new UsbDeviceReceiver(new UsbDeviceReceiver.UsbDeviceCallback() {
                @Override
                public void onDeviceAttached(UsbDevice device) {
                    // Only an attached printer that already has a driver is reconnected. A printer
                    // seen for the first time is passed to PrinterSearchCenter and logged, and it
                    // gets a driver only through openDevice or a granted permission.
                    if (!UsbPrinterUtils.isPrinterUsb(device)) {//非USB打印机忽略
                        return;
                    }

                    String deviceId = UsbPrintDriver.buildDeviceId(device);
                    PrinterSearchCenter.getInstance().onUsbAttached(device);

                    PrinterContext driver = findDriver(deviceId);
                    if (driver != null) {
                        Logger.debugAlt("PTR|USB", "USB打印机 attached " + deviceId);
                        driver.resetRejectCount();
                        // A driver exists for this id, so addUsbDevice re-initialises it on the
                        // broadcast thread instead of creating a new one.
                        addUsbDevice(device);
                    } else {
                        Logger.error("PTR|USB", "USB打印机 attached 非正常逻辑");
                    }
                }

                @Override
                public void onDeviceDetached(UsbDevice device) {
                    if (!UsbPrinterUtils.isPrinterUsb(device)) {//非USB打印机忽略
                        return;
                    }

                    Logger.debugAlt("PTR|USB", "USB打印机 detached " + UsbPrintDriver.buildDeviceId(device));
                    // Detaching closes the driver but keeps it registered for the next attach.
                    disconnectUsbDevice(device);
                }

                @Override
                public void onPermissionGranted(UsbDevice device) {
                    if (!UsbPrinterUtils.isPrinterUsb(device)) {//非USB打印机忽略
                        return;
                    }

                    String deviceId = UsbPrintDriver.buildDeviceId(device);
                    Logger.debugAlt("PTR|USB", "USB打印机 permission授权 " + deviceId);

                    PrinterSearchCenter.getInstance().onUsbAttached(device);

                    PrinterContext x = findDriver(deviceId);
                    // A granted permission creates the driver if none exists yet. An existing
                    // driver is connected only when it is still waiting for permission.
                    if (x == null) {
                        addUsbDevice(device);
                    } else {
                        if (x.getStatus() == PrintDriverStatus.PERMISSION) {
                            connectDriver(x);
                        }
                    }
                }

                @Override
                public void onPermissionDenied(UsbDevice device) {
                    if (!UsbPrinterUtils.isPrinterUsb(device)) {//非USB打印机忽略
                        return;
                    }

                    String deviceId = UsbPrintDriver.buildDeviceId(device);
                    PrinterContext driver = findDriver(deviceId);
                    if (driver != null) {
                        // A denial is acted on only while the driver waits for permission. Its
                        // status goes back to INIT, and it reconnects once: with a reject count of
                        // 0 the count becomes 1 and onInit runs, and a second denial leaves the
                        // driver in INIT. openDevice or a new attach resets the count.
                        if (driver.getStatus() == PrintDriverStatus.PERMISSION) {
                            driver.setStatus(PrintDriverStatus.INIT);
                            if (driver.getRejectCount() < 1) {
                                driver.incrementRejectCount();
                                connectDriver(driver);
                            }
                        }
                    }
                }
            });
            IntentFilter filter = new IntentFilter();
            filter.addAction(UsbManager.ACTION_USB_DEVICE_ATTACHED);
            filter.addAction(UsbManager.ACTION_USB_DEVICE_DETACHED);
            // The permission action must match the one used when USB permission is requested, or
            // grant and deny results never reach this receiver.
            filter.addAction(getPermissionAction());
            this.context.registerReceiver(usbReceiver, filter);
            Logger.debugAlt("PTR|USB", "USB打印机注册广播事件");
        }
    }

    public void destroy() {
        unregisterUsbReceiver();
        usbReceiver = null;
        // shutdownNow drops any queued ConnectTask and interrupts a running one, so no connection
        // work runs after the drivers are idled below.
        scheduler.shutdownNow();

        if (!CollectionUtils.isAnyEmpty(drivers)) {
            // The drivers are idled from a copy of the list so that the list itself can be cleared
            // afterwards.
            List<PrinterContext> list = new ArrayList<>(drivers);
            for (PrinterContext item : list) {
                item.onIdle();
            }
        }

        drivers.clear();
        driversById = null;
        usbManager = null;
        driverFactory = null;
        // Clearing the singleton makes the next getInstance build a new manager, which registers
        // its receiver again. This instance is unusable afterwards because its map and USB manager
        // are null.
        instance = null;
    }
}
