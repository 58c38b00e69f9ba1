/*
 * Adapts a libserialport SerialPort to IODevice, reading and writing through the port's input and
 * output streams. The port object is built in the constructor but is opened only by open(). open
 * and close return true whenever they do not throw, so failures appear as an IOException from open
 * or from the streams.
 */
package com.ixsalia.scales.device;

import java.io.File;
import java.io.IOException;

import me.raid.libserialport.serialport.SerialPort;

public class SerialDevice implements IODevice {
    private SerialPort serialPort;

    public SerialDevice(File device) {
        // Defaults to 9600 baud and flags 0.
        this(device, 9600, 0);
    }

    public SerialDevice(File device, int baudrate, int flags) {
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
    public int read(byte[] buff, int offset, int length) throws IOException {
        // Returns the number of bytes the stream read, or -1 at end of stream.
        return serialPort.getInputStream().read(buff, offset, length);
    }

    @Override
    public void write(byte[] buff, int offset, int length) throws IOException {
        serialPort.getOutputStream().write(buff, offset, length);
    }

    public int getFlags() {
        return serialPort.getFlags();
    }

    public void setFlags(int flags) {
        serialPort.setFlags(flags);
    }

    public int getBaudrate() {
        return serialPort.getBaudrate();
    }

    public void setBaudrate(int value) {
        serialPort.setBaudrate(value);
    }
}
