/*
 * Bluetooth printer type that adds nothing to TsplPrinterDriver; its constructor forwards all five
 * builder arguments unchanged.
 */
package com.sankuai.erp.printer.device.bluetooth;

import com.sankuai.erp.printer.device.PrinterRoleEnum;
import com.sankuai.erp.printer.device.common.TsplPrinterDriver;

public class BluetoothDeviceSpec extends TsplPrinterDriver {

    public BluetoothDeviceSpec(String name, PrinterRoleEnum role, String model, String address, int port) {
        super(name, role, model, address, port);
    }

}
