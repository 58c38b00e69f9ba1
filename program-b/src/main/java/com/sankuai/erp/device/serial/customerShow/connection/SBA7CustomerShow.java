/*
 * Sends display commands to a USB serial device taken from UsbSerialDeviceManager.getWeightDevice.
 * It reuses SerialWriter's framing and single-thread executor but overrides send. connect only
 * builds that writer, so no port is opened here and disconnect has nothing to release.
 */
package com.sankuai.erp.device.serial.customerShow.connection;

import com.UsbSerialDeviceManager;
import com.felhr.usbserial.UsbSerialDevice;
import com.sankuai.erp.device.log.LogFacade;
import com.sankuai.erp.device.serial.customerShow.DisplayDataTypeEnum;

/**
 *@desc 萨宝A7型号用来显示客显的连接并发送消息
 */
public class SBA7CustomerShow implements CustomerShow {

    private SerialWriter serialShow;

    public SBA7CustomerShow() {
        LogFacade.debug("CustomerShowHelper", "SBA7CustomerShow init");
    }

    @Override
    public void connect() {
        // A null serial port is passed because the overridden send never touches it.
        serialShow = new SerialWriter(null) {
            @Override
            public void send(final byte[] data) {
                executor.execute(new Runnable() {
                    @Override
                    public void run() {
                        // The device is looked up at write time for each frame, and the frame is
                        // dropped when no device is present.
                        UsbSerialDevice device = UsbSerialDeviceManager.getWeightDevice();
                        if (device == null) {
                            return;
                        }
                        try {
                            // Each frame is written synchronously on the executor thread with a
                            // 1000 ms timeout.
                            device.syncWrite(data, 1000);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
            }
        };

    }

    @Override
    public void display(DisplayDataTypeEnum displayType, String content) {
        if (serialShow == null) {
            return;
        }
        serialShow.display(displayType, content);
    }

    @Override
    public void disconnect() {
        //do nothing
    }
}
