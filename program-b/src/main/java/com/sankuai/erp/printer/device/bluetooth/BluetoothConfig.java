/*
 * Bluetooth printer type that adds nothing to BasePrinterDriver; its constructor forwards all five
 * builder arguments unchanged.
 */
package com.sankuai.erp.printer.device.bluetooth;

import com.sankuai.erp.printer.device.PrinterRoleEnum;
import com.sankuai.erp.printer.device.common.BasePrinterDriver;

/**
 * 蓝牙打印机
 */
public class BluetoothConfig extends BasePrinterDriver {

    public BluetoothConfig(String name, PrinterRoleEnum role, String model, String address, int port) {
        super(name, role, model, address, port);
    }

}
