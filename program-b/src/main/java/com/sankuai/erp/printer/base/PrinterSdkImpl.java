/*
 * Implements the printer SDK on top of a PrintDeviceManager and a PrintTaskRunner. The print calls
 * wrap a TemplateHolder into a PrintJob2 and enqueue it on the runner, while executeJob hands a
 * job directly to the device manager. Printer records are turned into device objects by type code
 * and registered with the device manager, skipping any record whose address already resolves to a
 * device. init stores the context used by USB, bluetooth and business-printer setup, starts the
 * runner and then starts all devices. Listener and status calls are forwarded unchanged to the
 * device manager.
 */
package com.sankuai.erp.printer.base;

import android.content.Context;
import android.os.AsyncTask;
import android.text.TextUtils;

import com.sankuai.erp.printer.PrintDeviceManager;
import com.sankuai.erp.printer.PrintJobState;
import com.sankuai.erp.printer.PrintSdkConfig;
import com.sankuai.erp.printer.PrintTaskRunner;
import com.sankuai.erp.printer.PrinterRepository;
import com.sankuai.erp.printer.PrinterStatusListener;
import com.sankuai.erp.printer.RoleStatusListener;
import com.sankuai.erp.printer.biz.BizPrinterManager;
import com.sankuai.erp.printer.biz.PrintJob2;
import com.sankuai.erp.printer.biz.bizprinter.TemplateHolder;
import com.sankuai.erp.printer.db.entity.Printer;
import com.sankuai.erp.printer.device.AbstractPrinter;
import com.sankuai.erp.printer.device.DeviceFactory;
import com.sankuai.erp.printer.device.DeviceStateListener;
import com.sankuai.erp.printer.device.PrintCallback;
import com.sankuai.erp.printer.device.PrinterRoleEnum;
import com.sankuai.erp.printer.device.bluetooth.BluetoothManager;
import com.sankuai.erp.printer.device.sunmi.Sunmi58Printer;
import com.sankuai.erp.printer.device.usb.UsbPrinterUtil;
import com.sankuai.erp.printer.utils.AppUtils;
import com.sankuai.erp.printer.utils.CollectionUtils;
import com.sankuai.erp.printer.utils.IdGenerator;
import com.sankuai.erp.printer.utils.Logger;
import com.sankuai.erp.printer.utils.PrintLog;
import com.sankuai.erp.printer.utils.ShellUtils;

import java.lang.ref.WeakReference;
import java.util.List;

import org.apache.velocity.app.Velocity;
import org.apache.velocity.runtime.RuntimeConstants;
import org.apache.velocity.runtime.log.NullLogChute;

/**
 * 实现类
 */
public abstract class PrinterSdkImpl implements PrinterSdk {

    /**
     * 上下文
     */
    private Context context;
    /**
     * 打印任务分发、调度器
     */
    private PrintTaskRunner eventDispatcher = new PrintTaskRunner(this);

    /**
     * 打印设备管理
     */
    private PrintDeviceManager deviceManager = new PrintDeviceManager();

    /**
     * Sets Velocity to load templates from strings and to discard its log output, then runs
     * Velocity.init on AsyncTask's shared pool so the caller does not wait for it. The properties
     * are set first because Velocity reads them when it initializes.
     */
    private static void initVelocity() {
        Velocity.setProperty(RuntimeConstants.RESOURCE_LOADER, "string");
        //不打印日志到控制台
        Velocity.setProperty(RuntimeConstants.RUNTIME_LOG_LOGSYSTEM, new NullLogChute());
        AsyncTask.THREAD_POOL_EXECUTOR.execute(() -> {
            try {
                long bTime = System.currentTimeMillis();
                Velocity.init();
                PrintLog.debug("Velocity init:" + (System.currentTimeMillis() - bTime));
            } catch (Exception e) {
                // A failure in Velocity.init is printed and swallowed, and the elapsed
                // milliseconds are logged only when init succeeds.
                e.printStackTrace();
            }
        });
    }


    @Override
    public void init(Context context) {
        // Stored before anything else because UsbPrinterUtil.init and initContext below read this
        // field.
        this.context = context;
        // Default logging is configured only when Logger reports no printers of its own, so an
        // existing Logger setup is left as it is.
        if (!Logger.hasPrinters()) {
            PrintSdkConfig.configureDefaultLog();
        }
        if (PrintSdkConfig.usbPrinterEnabled) {
            UsbPrinterUtil.init(this.context);
        }

        BizPrinterManager.getInstance().initContext(this.context);
        BluetoothManager.init(context);
        // The bluetooth driver is opened only when a stored printer has type 6 or 7. An exception
        // there is printed and init carries on.
        if (needsBluetoothInit()) {
            try {
                com.sankuai.erp.print.driver.bluetooth.BluetoothProxy.openBluetooth();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Registers the device manager for bluetooth device events, after BluetoothManager.init
        // has run.
        BluetoothManager.getInstance().addDeviceListener(deviceManager);
        initVelocity();
        // The runner is started before the devices are; jobs queued by print go to this runner.
        eventDispatcher.start();
        deviceManager.startAll();
    }

    @Override
    public void print(TemplateHolder holder, PrintCallback callback) {
        // Role NONE marks a job that asks for no particular printer role.
        print(holder, callback, PrinterRoleEnum.NONE);
    }

    @Override
    public void print(TemplateHolder holder, PrintCallback callback, PrinterRoleEnum role) {
        // Each call builds a fresh job in READY state, marked not running, with a new id from
        // IdGenerator.
        final PrintJob2 job = new PrintJob2();
        job.bizPrinter = holder;
        job.running = false;
        job.state = PrintJobState.READY;
        job.jobId = IdGenerator.nextId();
        // The callback is held only weakly, so a caller that keeps no other reference to it can
        // lose it to garbage collection before the job reports back.
        job.deviceRef = new WeakReference<>(callback);
        job.role = role;
        // Returns right after queuing; this method does not print the job on the calling thread.
        eventDispatcher.enqueue(job);
    }

    @Override
    public void executeJob(PrintJob2 job) {
        PrintLog.debug("打印SDK层--执行打印任务:" + job.jobId);
        // Skips the runner's queue and gives the job straight to the device manager.
        deviceManager.print(job);
    }

    @Override
    public void addDeviceListener(DeviceStateListener listener) {
        deviceManager.addDeviceListener(listener);
    }

    @Override
    public void removeDeviceListener(DeviceStateListener listener) {
        deviceManager.removeDeviceListener(listener);
    }

    @Override
    public void addRoleListener(RoleStatusListener listener) {
        deviceManager.addRoleListener(listener);
    }

    @Override
    public void removeRoleListener(RoleStatusListener listener) {
        deviceManager.removeRoleListener(listener);
    }

    @Override
    public PrintDeviceManager.PrinterStatus getCashierPrinterStatus() {
        // Both status getters ask the device manager by role, CASHIER here and LABEL below.
        return deviceManager.getRoleStatus(PrinterRoleEnum.CASHIER);
    }

    @Override
    public PrintDeviceManager.PrinterStatus getLabelPrinterStatus() {
        return deviceManager.getRoleStatus(PrinterRoleEnum.LABEL);
    }

    @Override
    public void addStatusListener(PrinterStatusListener listener) {
        deviceManager.addStatusListener(listener);
    }

    @Override
    public void removeStatusListener(PrinterStatusListener listener) {
        deviceManager.removeStatusListener(listener);
    }

    @Override
    public List<AbstractPrinter> getPrinters() {
        return deviceManager.getDevices();
    }

    @Override
    public AbstractPrinter getPrinterByMac(String mac) {
        return deviceManager.findDeviceByAddress(mac);
    }

    @Override
    public void connectAllDevices() {
        PrintLog.debug("打印SDK层--尝试连接所有设备");
        // This is the same call that init makes at its end, so it can be used to retry connecting.
        deviceManager.startAll();
    }

    @Override
    public void connectAllUsbDevices() {
        PrintLog.debug("打印SDK层--尝试连接所有USB设备");
        // Delegates to the device manager's startCommonDevices; this class makes no USB-specific
        // call here.
        deviceManager.startCommonDevices();
    }

    /**
     * The helpers run in a fixed order: network printers, then Sunmi printers, then the remaining
     * types. The last helper runs only when PrintSdkConfig.usbPrinterEnabled is set. Each helper
     * skips a record whose address getPrinterByMac already finds, so records added by an earlier
     * helper or an earlier call are not added twice.
     */
    @Override
    public void addPrinters(List<Printer> printers) {
        addNetworkPrinters(printers);
        addSunmiPrinters(printers);
        if (PrintSdkConfig.usbPrinterEnabled) {
            addBluetoothPrinters(printers);
        }
    }

    /**
     * 添加蓝牙打印机
     *
     * @param printers 打印机列表
     */
    private void addBluetoothPrinters(List<Printer> printers) {
        // The loop runs only when CollectionUtils.isAnyEmpty reports the list as non-empty.
        if (!CollectionUtils.isAnyEmpty(printers)) {
            for (Printer printer : printers) {
                //打印品牌
                String brand = printer.getBrand();
                // An empty brand is replaced by the fallback label before it reaches any builder.
                if (TextUtils.isEmpty(brand)) {
                    brand = "其他";
                }
                // The address check comes before the type check. A type 2 or 3 record that the
                // earlier helpers already registered is therefore logged here as existing and
                // skipped.
                if (getPrinterByMac(printer.getMacOrIp()) != null) {
                    PrintLog.info("设备已经存在,无需重复添加,MacOrIp:" + printer.getMacOrIp());
                    continue;
                }
                // The type code selects the builder: 4 uses PrinterBuilder, 5 uses UsbBuilder, 1
                // and 6 use BluetoothConfigBuilder, and 7 uses BluetoothSpecBuilder. Any other
                // code adds nothing. All four builders receive the same brand, name, address,
                // paper width and role.
                if (printer.getType() == 4) {
                    addDevice(new DeviceFactory.PrinterBuilder()
                            .brand(brand)
                            .name(printer.getName())//打印机名称
                            .address(printer.getMacOrIp())//mac地址
                            .paperWidth(printer.getPaperWidth())//纸张宽度
                            .role(printer.getRole())//打印机角色
                            .build());
                } else if (printer.getType() == 5) {
                    addDevice(new DeviceFactory.UsbBuilder()
                            .brand(brand)
                            .name(printer.getName())
                            .address(printer.getMacOrIp())
                            .paperWidth(printer.getPaperWidth())
                            .role(printer.getRole())
                            .build());
                } else if (printer.getType() == 6 || printer.getType() == 1) {
                    addDevice(new DeviceFactory.BluetoothConfigBuilder()
                            .brand(brand)
                            .name(printer.getName())
                            .address(printer.getMacOrIp())
                            .paperWidth(printer.getPaperWidth())
                            .role(printer.getRole())
                            .build());
                } else if (printer.getType() == 7) {
                    addDevice(new DeviceFactory.BluetoothSpecBuilder()
                            .brand(brand)
                            .name(printer.getName())
                            .address(printer.getMacOrIp())
                            .paperWidth(printer.getPaperWidth())
                            .role(printer.getRole())
                            .build());
                }
            }
        }
    }

    /**
     * 添加商米打印机
     *
     * @param printers 打印机列表
     */
    private void addSunmiPrinters(List<Printer> printers) {
        // Only type 3 records are used, and each one becomes a Sunmi58Printer.
        if (!CollectionUtils.isAnyEmpty(printers)) {
            for (Printer printer : printers) {
                if (printer.getType() == 3) {
                    if (getPrinterByMac(printer.getMacOrIp()) != null) {
                        PrintLog.info("设备已经存在,无需重复添加,MacOrIp:" + printer.getMacOrIp());
                        continue;
                    }
                    // The device is built on the application object from AppUtils, not on the
                    // stored context. Of the record's fields, only the role and the address (as
                    // device id) are applied; name, brand and paper width are not.
                    AbstractPrinter sunmi58Printer = new Sunmi58Printer(AppUtils.getApplication());
                    // The stored int role is mapped to a PrinterRoleEnum through getRoleByValue.
                    sunmi58Printer.setRole(PrinterRoleEnum.getRoleByValue(printer.getRole()));
                    sunmi58Printer.setDeviceId(printer.getMacOrIp());
                    addDevice(sunmi58Printer);
                }
            }
        }
    }

    /**
     * 添加网络打印机，添加第一台后即返回
     *
     * @param printers 打印机列表
     */
    private void addNetworkPrinters(List<Printer> printers) {
        if (!CollectionUtils.isAnyEmpty(printers)) {
            for (Printer printer : printers) {
                if (printer.getType() == 2) {
                    if (getPrinterByMac(printer.getMacOrIp()) != null) {
                        PrintLog.info("设备已经存在,无需重复添加,MacOrIp:" + printer.getMacOrIp());
                        continue;
                    }
                    // A type 2 record with an empty address is skipped, and the search moves on to
                    // the next record.
                    if (!TextUtils.isEmpty(printer.getMacOrIp())) {
                        PrintLog.debug("设备管理--添加网络打印机到设备列表:" + printer.getMacOrIp());
                        addDevice(new DeviceFactory.NetworkBuilder()
                                .address(printer.getMacOrIp())//ip地址
                                .name(printer.getName())//打印机名称
                                .paperWidth(printer.getPaperWidth())//纸张宽度
                                .role(printer.getRole())//打印机角色
                                .build());
                        // Ends the whole method once one device is added. For type 2 records with
                        // addresses A then B, only A is added and B is never checked.
                        return;
                    }
                }
            }
        }
    }

    /**
     * 添加设备
     */
    public void addDevice(AbstractPrinter printer) {
        deviceManager.addDevice(printer);
    }

    @Override
    public void removeDevice(AbstractPrinter printer) {
        deviceManager.removeDevice(printer);
    }

    @Override
    public void openCashBox() {
        // The two flags are checked independently, so both actions, one of them, or neither can
        // happen.
        if (PrintSdkConfig.usbPrinterEnabled) {
            UsbPrinterUtil.getInstance().openCashBox();
        }
        // ShellUtils.startLedBlink runs whenever cashDrawerEnabled is set, whether or not the USB
        // call ran.
        if (PrintSdkConfig.cashDrawerEnabled) {
            ShellUtils.startLedBlink();
        }
    }

    /**
     * 是否需要初始化蓝牙打印机
     *
     * @return 是或者否
     */
    private boolean needsBluetoothInit() {
        // Reads the stored printers from PrinterRepository, not the list given to addPrinters.
        // Returns true at the first non-null record of type 6 or 7. Null records are skipped, and
        // an empty or null result gives false.
        List<Printer> printers = PrinterRepository.getInstance().getAllPrinters();
        if (!org.apache.commons.collections.CollectionUtils.isEmpty(printers)) {
            for (Printer printer : printers) {
                if (printer == null) {
                    continue;
                }
                if (printer.getType() == 6 || printer.getType() == 7) {
                    return true;
                }
            }
        }
        return false;
    }
}
