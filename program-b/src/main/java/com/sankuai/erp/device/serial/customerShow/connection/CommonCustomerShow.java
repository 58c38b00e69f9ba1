/*
 * Generic customer display driven over a plain serial port. The constructor loads a device config
 * keyed by brand, model and the ro.product.firmware system property. connect uses the config's
 * port number and driver name to find devices through SerialPortFinder, then opens the first one
 * at 2400 baud behind a SerialWriter. display does nothing until that succeeds, and disconnect
 * releases the port.
 */
package com.sankuai.erp.device.serial.customerShow.connection;

import com.sankuai.erp.device.log.LogFacade;
import com.sankuai.erp.device.serial.DeviceConfigBean;
import com.sankuai.erp.device.serial.DeviceConfigLoader;
import com.sankuai.erp.device.serial.assist.SerialPortFinder;
import com.sankuai.erp.device.serial.customerShow.DisplayDataTypeEnum;
import com.sankuai.erp.device.serial.driver.Device;
import com.sankuai.erp.device.serial.driver.SerialPort;
import com.sankuai.erp.device.util.AndroidEnv;

import java.io.IOException;
import java.util.ArrayList;

public class CommonCustomerShow implements CustomerShow {

    private SerialWriter serialWriter;
    private SerialPortFinder portFinder = new SerialPortFinder();
    private DeviceConfigBean deviceConfig;

    private SerialPort serialPort;

    public CommonCustomerShow(String brand, String model) {
        String pddid = AndroidEnv.getSystemProperty("ro.product.firmware", null);
        deviceConfig = DeviceConfigLoader.getConfig(brand, model, pddid);
        LogFacade.warn("CommonCustomerShow", "mDeviceConfig: " + deviceConfig);
    }

    @Override
    public void connect() {
        LogFacade.warn("CommonCustomerShow", "DeviceConfig = " + deviceConfig);

        // Without a config or a customer display serial entry, connect returns quietly and display
        // stays a no-op.
        if (deviceConfig == null || deviceConfig.getCustomerShowSerial() == null) {
            return;
        }
        // The search uses one port number. A non-null name makes SerialPortFinder use the range
        // 0-5, so a configured port of 6 or more finds nothing.
        ArrayList<Device> deviceList = findDevices(new int[] {deviceConfig.getCustomerShowSerial().getPort()}, deviceConfig.getCustomerShowSerial().getName());

        if (deviceList != null && deviceList.size() > 0) {
            Device device;
            try {
                // Only the first match is opened, and any other matches are ignored.
                device = deviceList.get(0);
                LogFacade.warn("CommonCustomerShow", "device = " + deviceList);
                openPort(device);
            } catch (IOException e) {
                // An IOException from opening the port is only logged, so a failed connect looks
                // the same as a successful one to CustomerShowHelper.
                LogFacade.exception("CommonCustomerShow", "serial port connect failed", e);
            }
        }
    }

    @Override
    public void display(DisplayDataTypeEnum displayType, String content) {
        // serialWriter stays null until openPort has completed, so display calls made before then
        // are dropped.
        if (serialWriter == null) {
            return;
        }

        serialWriter.display(displayType, content);
    }

    @Override
    public void disconnect() {
        if (serialPort != null) {
            serialPort.release();
        }
    }

    private ArrayList<Device> findDevices(int[] ports, String toFind) {
        return portFinder.findDevices(ports, toFind);
    }

    private void openPort(Device device) throws IOException {
        serialPort = new SerialPort();
        // The baud rate is fixed at 2400 and is not taken from the config.
        serialPort.init(device.deviceFile, Device.BaudRate.B_2400.getBaudRate());
        serialWriter = new SerialWriter(serialPort);
    }
}
