package com.sankuai.erp.print.driver.bluetooth;

import android.bluetooth.BluetoothDevice;
import android.text.TextUtils;

public class BluetoothUtils2 {

    /**
     * convert bluetooth mac address to printer id.<br />
     * NOTE: the format of a printer id is "BLUETOOTH－XX:XX:XX:XX:XX:XX".
     *
     * @param address bluetooth device mac address.
     *
     * @return printer id.
     */
    public static String toPrinterId(final String address) {
        if (TextUtils.isEmpty(address)) return "";
        // The separator is U+FF0D (fullwidth hyphen-minus), not ASCII '-'. fromPrinterId splits on
        // the same character. For example, "00:11:22:33:44:55" becomes
        // "BLUETOOTH－00:11:22:33:44:55". An empty address gives "", not a bare prefix.
        return "BLUETOOTH\uff0d" + address;
    }

    /**
     * retrieve bluetooth mac address from a specified printer id.
     *
     * @param printerId printer id.
     *
     * @return bluetooth mac address.
     */
    static String fromPrinterId(final String printerId) {
        if (TextUtils.isEmpty(printerId) || !printerId.contains("\uff0d"))
            return "";
        String[] segs = printerId.split("\uff0d");
        // Takes the text after the first separator. Input without a separator, or with nothing
        // after it, gives "".
        return segs.length > 1 ? segs[1] : "";
    }

    static BluetoothDeviceInfo toDeviceInfo(final BluetoothDevice device) {
        if(device == null) {
            return null;
        }
        // Values are read from the device on every call, so isPaired reflects the current bond
        // state rather than the state at conversion.
        return new BluetoothDeviceInfo() {
            @Override
            public String getAddress() {
                return device.getAddress();
            }

            @Override
            public String getName() {
                return device.getName();
            }

            @Override
            public boolean isPaired() {
                return (device.getBondState() == BluetoothDevice.BOND_BONDED);
            }
        };
    }

}
