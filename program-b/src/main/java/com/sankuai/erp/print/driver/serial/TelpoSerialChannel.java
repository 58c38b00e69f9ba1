/*
 * Prints through the ThermalPrinter API's static calls instead of opening a port itself. onConnect
 * restarts and resets the printer and requires a ready status. onTransmit resets it and sends each
 * job in flowSize chunks with a fixed flowInterval pause after each chunk. onMonitor resets it and
 * maps its status code through SerialStatusEnum. flowSize and flowInterval come from the
 * configured port for deviceId, with defaults of 512 bytes and 500 ms.
 */
package com.sankuai.erp.print.driver.serial;

import com.sankuai.erp.platform.component.log.Logger;
import com.sankuai.erp.print.device.PrintDriverStatus;
import com.sankuai.erp.print.driver.BasePrintDriver;
import com.telpo.tps550.api.DeviceAlreadyOpenException;
import com.telpo.tps550.api.DeviceNotOpenException;
import com.telpo.tps550.api.TelpoException;
import com.telpo.tps550.api.printer.ThermalPrinter;

import java.util.Arrays;

public class TelpoSerialChannel extends BasePrintDriver {
    private final int flowSize;
    private final int flowInterval;

    public TelpoSerialChannel(String deviceId) {
        super(deviceId);
        SerialDevice.Serial serial = SerialDeviceManager.getInstance().findSerial(deviceId);
        flowSize = serial != null ? serial.getFlowSize() : 512;
        flowInterval = serial != null ? serial.getFlowInterval() : 500;
    }

    @Override
    protected boolean onConnect() {
        try {
            ThermalPrinter.stop();
            ThermalPrinter.start();
            ThermalPrinter.reset();
            // Connect succeeds only when the status check returns code 0; any other code, such as
            // no paper, counts as failure.
            return SerialStatusEnum.OK.status == ThermalPrinter.checkStatus();
        } catch (DeviceAlreadyOpenException e) {
            Logger.error("TelpoSerialChannel", "onConnect() DeviceAlreadyOpenException", e);
            // When the printer is reported as already open, it is stopped and started once more,
            // and this retry returns true without checking status.
            ThermalPrinter.stop();
            try {
                ThermalPrinter.start();
                ThermalPrinter.reset();
                return true;
            } catch (TelpoException ex) {
                Logger.error("TelpoSerialChannel", "re-onConnect() TelpoException ", ex);
                // A failed retry stops the printer and falls through to return false.
                ThermalPrinter.stop();
            }
        } catch (TelpoException e) {
            Logger.error("TelpoSerialChannel", "onConnect() TelpoException", e);
        }
        return false;
    }

    @Override
    protected void onRelease() {
        ThermalPrinter.stop();
    }

    @Override
    protected boolean onTransmit(byte[] data) {
        try {
            int lastIndex = 0;
            int lenOfData = data.length;
            // Each transmit begins with a reset.
            ThermalPrinter.reset();
            while (lenOfData > 0) {
                // Example: 1200 bytes with flowSize 512 go out as 512, 512 and 176 bytes, each
                // followed by a 500 ms pause, about 1.5 s of pauses in all; the pause also follows
                // the last chunk.
                int len = lenOfData > flowSize ? flowSize : lenOfData;
                ThermalPrinter.sendCommand(Arrays.copyOfRange(data, lastIndex, lastIndex + len), len);
                lastIndex += len;
                lenOfData = lenOfData - len;
                try {
                    Thread.sleep(flowInterval);
                } catch (InterruptedException ex) {
                    // An interrupt only cuts that pause short and is logged, and sending continues
                    // with the next chunk.
                    Logger.error("TelpoSerialChannel", "onTransmit() InterruptedException", ex);
                }
            }
        } catch (DeviceNotOpenException e) {
            Logger.error("TelpoSerialChannel", "onTransmit() DeviceNotOpenException", e);
            // A reconnect is tried before the failed transmit is reported; the data is not resent
            // here.
            onConnect();
            return false;
        } catch (TelpoException e) {
            Logger.error("TelpoSerialChannel", "onTransmit() TelpoException", e);
            return false;
        }
        return true;
    }

    @Override
    protected PrintDriverStatus onMonitor() {
        // The result stays DISCONNECT unless the status check completes. After a not-open error a
        // reconnect is tried, but this poll still reports DISCONNECT.
        PrintDriverStatus status = PrintDriverStatus.DISCONNECT;
        try {
            ThermalPrinter.reset();
            status = SerialStatusEnum.convertPrinterStatus(ThermalPrinter.checkStatus());
        } catch (DeviceNotOpenException e) {
            Logger.error("TelpoSerialChannel", "onMonitor() DeviceNotOpenException", e);
            onConnect();
        } catch (TelpoException e) {
            Logger.error("TelpoSerialChannel", "onMonitor() TelpoException", e);
        }
        return status;
    }
}
