/*
 * Wraps a libserialport SerialPort as a DisplayConnection, opening, closing and writing through it
 * and letting the baud rate change later.
 */
package com.ixsalia.customerdisplay.device;

import java.io.File;
import java.io.IOException;

import me.raid.libserialport.serialport.SerialPort;

public class SerialPortDevice implements DisplayConnection {

    private SerialPort serialPort;

    public SerialPortDevice(File device) {
        // Defaults to 9600 baud with flags 0.
        this(device, 9600, 0);
    }

    public SerialPortDevice(File device, int baudrate, int flags) {
        serialPort = new SerialPort(device, baudrate, flags);
    }

    @Override
    public boolean open() throws IOException {
        serialPort.open();
        return true;
    }

    @Override
    public boolean close() {
        serialPort.close();
        return true;
    }

    @Override
    public int write(byte[] buffer, int offset, int count) throws IOException {
        serialPort.getOutputStream().write(buffer, offset, count);
        // Reports count as written, since the stream write returns nothing and throws on failure.
        return count;
    }

    public void setBaudrate(int baudrate) {
        serialPort.setBaudrate(baudrate);
    }
}
