/*
 * Builds the PrinterContext driver that matches a printer's connection kind: network, USB, serial
 * or Bluetooth. The four create methods keep no state and do not call each other. The network
 * method picks a class by substring match on the brand name, the USB method by exact brand match,
 * the serial method by the device's Build.MODEL, and the Bluetooth method always builds the same
 * class. Each returns null when the identifying argument is empty, and the network method also
 * returns null when the id does not parse as a network device, so callers must handle null.
 */
package com.sankuai.erp.print.driver;

import android.content.Context;
import android.text.TextUtils;

import com.sankuai.erp.platform.component.log.Logger;
import com.sankuai.erp.print.device.PrinterManager;
import com.sankuai.erp.print.driver.bluetooth.BluetoothPrinterDriver;
import com.sankuai.erp.print.driver.network.CommonNetworkDriver;
import com.sankuai.erp.print.driver.network.NetworkBytesDriver;
import com.sankuai.erp.print.driver.network.NetworkPhysicalDriver;
import com.sankuai.erp.print.driver.network.NetworkPhysicalDriver2;
import com.sankuai.erp.print.driver.network.NetworkPrintDriver;
import com.sankuai.erp.print.driver.network.NetworkPrintDriver2;
import com.sankuai.erp.print.driver.network.NetworkPrinterDriver;
import com.sankuai.erp.print.driver.serial.CommonSerialDriver;
import com.sankuai.erp.print.driver.serial.TelpoSerialDriver;
import com.sankuai.erp.print.driver.usb.UsbBasicPrintDriver;
import com.sankuai.erp.print.driver.usb.UsbBulkPrintDriver;
import com.sankuai.erp.print.driver.usb.UsbEscPrintDriver;
import com.sankuai.erp.print.utils.CommonUtils2;

import java.text.MessageFormat;

/**
 * @description 打印驱动工厂类 (负责初始化获取，产生对应的打印驱动)
 */

public class DriverFactory {

    /**
     * The device type comes from printerManager.parseDeviceType(deviceId), and only the value
     * "NETWORK" leads to a driver. For any other type the method returns null without logging
     * anything.
     */
    public PrinterContext createNetworkDriver(
            Context context, PrinterManager printerManager, String deviceId, String brandName) {
        PrinterContext networkPrintDriver = null;
        final String device_type = printerManager.parseDeviceType(deviceId);
        if (CommonUtils2.objectsEqual(device_type, "NETWORK")) {
            // TextUtils.isEmpty treats null as empty, so a null brand is handled here. This test
            // must stay first because the later brandName.contains calls would throw
            // NullPointerException on null.
            if (TextUtils.isEmpty(brandName)) {
                networkPrintDriver = new CommonNetworkDriver(context, deviceId);
                networkPrintDriver.setBrandName(brandName);
                Logger.debug("PrintSDK", MessageFormat.format("打印机ID{0}，创建未知品牌打印机", deviceId));
            } else if (brandName.contains("佳博")) {
                networkPrintDriver = new NetworkPhysicalDriver(context, deviceId);
                networkPrintDriver.setBrandName(brandName);
                Logger.debug("PrintSDK", MessageFormat.format("打印机ID{0}，创建{1}打印机", deviceId, brandName));
            } else if (brandName.contains("思普瑞特")) {
                networkPrintDriver = new NetworkPrintDriver2(context, deviceId);
                networkPrintDriver.setBrandName(brandName);
                Logger.debug("PrintSDK", MessageFormat.format("打印机ID{0}，创建{1}打印机", deviceId, brandName));
            } else if (brandName.contains("芯烨")) {
                networkPrintDriver = new NetworkPhysicalDriver2(context, deviceId);
                networkPrintDriver.setBrandName(brandName);
                Logger.debug("PrintSDK", MessageFormat.format("打印机ID{0}，创建{1}打印机", deviceId, brandName));
            } else if (brandName.contains("新北洋")) {
                networkPrintDriver = new NetworkPrinterDriver(context, deviceId);
                networkPrintDriver.setBrandName(brandName);
                Logger.debug("PrintSDK", MessageFormat.format("打印机ID{0}，创建{1}打印机", deviceId, brandName));
            } else if (brandName.contains("中崎")) {
                networkPrintDriver = new NetworkBytesDriver(context, deviceId);
                networkPrintDriver.setBrandName(brandName);
                Logger.debug("PrintSDK", MessageFormat.format("打印机ID{0}，创建{1}打印机", deviceId, brandName));
            } else if (brandName.contains("容大")) {
                networkPrintDriver = new NetworkPrintDriver(context, deviceId);
                networkPrintDriver.setBrandName(brandName);
                Logger.debug("PrintSDK", MessageFormat.format("打印机ID{0}，创建{1}打印机", deviceId, brandName));
            } else {
                networkPrintDriver = new CommonNetworkDriver(context, deviceId);
                networkPrintDriver.setBrandName(brandName);
                Logger.debug("PrintSDK", MessageFormat.format("打印机ID{0}，创建{1}打印机", deviceId, brandName));
            }
        }
        return networkPrintDriver;
    }

    /**
     * Unlike the network method, brands are compared by exact equality here. A brand string with
     * extra text around a known name therefore goes to the bulk driver. An empty or null usbName
     * returns null before the brand is looked at.
     */
    public PrinterContext createUsbDriver(Context context, String brandName, String usbName) {
        PrinterContext usbPrinterDriver = null;
        if (TextUtils.isEmpty(usbName)) {
            return null;
        }

        if (CommonUtils2.objectsEqual("爱宝", brandName)) {
            usbPrinterDriver = new UsbEscPrintDriver(context, usbName);
        } else if (CommonUtils2.objectsEqual("中崎", brandName)) {
            usbPrinterDriver = new UsbBasicPrintDriver(context, usbName);
        } else {
            // Any other brand, including a null one, gets UsbBulkPrintDriver.
            usbPrinterDriver = new UsbBulkPrintDriver(context, usbName);
        }

        return usbPrinterDriver;
    }

    public PrinterContext createSerialDriver(Context context, String serialAddress) {
        // The log runs before the empty check, so empty addresses are logged too.
        Logger.debugAlt("ContentValues", "createSerialDriver" + serialAddress);
        if (TextUtils.isEmpty(serialAddress)) {
            return null;
        }
        // Three specific device models get TelpoSerialDriver, and the split-data flags below do
        // not apply to them.
        if (TextUtils.equals(android.os.Build.MODEL, "TPS650mt1") ||
                TextUtils.equals(android.os.Build.MODEL, "MTDP-618A")
                || TextUtils.equals(android.os.Build.MODEL, "MTDP-619A")) {
            return new TelpoSerialDriver(context, serialAddress);
        } else {
            // The first flag is true for S12, S23 and S25. The second constructor argument is true
            // only for S23. So S23 gets both flags, S12 and S25 get only the split flag, and every
            // other model gets neither.
            boolean isSplitData = false;
            if (TextUtils.equals(android.os.Build.MODEL, "S12") ||
                    TextUtils.equals(android.os.Build.MODEL, "S23") ||
                    TextUtils.equals(android.os.Build.MODEL, "S25")) {
                isSplitData = true;
            }
            return new CommonSerialDriver(context, serialAddress, isSplitData,
                    CommonUtils2.objectsEqual(android.os.Build.MODEL, "S23"));
        }
    }

    /**
     * The address is only checked for emptiness; a non-empty address goes straight to
     * BluetoothPrinterDriver without being validated.
     */
    public PrinterContext createBluetoothDriver(Context context, String address) {
        Logger.debugAlt("ContentValues", "createSerialDriver" + address);
        if (TextUtils.isEmpty(address)) {
            return null;
        }
        return new BluetoothPrinterDriver(context, address);
    }
}
