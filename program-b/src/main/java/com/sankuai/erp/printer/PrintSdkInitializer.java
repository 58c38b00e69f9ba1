/*
 * Wires the SDK together at startup: registers the Bluetooth printer class and the MobilePrinter
 * delegate, stores the application, and initializes PrinterProxy. It then hands PrinterProxy every
 * printer saved in the database and asks it to connect them all.
 */
package com.sankuai.erp.printer;

import android.app.Application;

import com.sankuai.erp.printer.device.DeviceFactory;
import com.sankuai.erp.printer.device.bluetooth.BluetoothPrinter;
import com.sankuai.erp.printer.mobile.MobilePrinter;
import com.sankuai.erp.printer.proxy.PrinterProxy;
import com.sankuai.erp.printer.utils.AppUtils;

/**
 * 打印SDK初始化器
 */
public final class PrintSdkInitializer {

    public static void init(Application application) {
        // 初始化打印机设备引用工厂
        DeviceFactory.setBluetoothPrinterClass(BluetoothPrinter.class);

        // 初始化打印代理
        PrinterProxy.setDelegate(new MobilePrinter());

        AppUtils.setApplication(application);
        PrinterProxy.getInstance().init(application);
        // The printers come from PrinterRepository, whose first use opens the printer DAO.
        PrinterProxy.getInstance().addPrinters(PrinterRepository.getInstance().getAllPrinters());
        PrinterProxy.getInstance().connectAllDevices();
    }
}
