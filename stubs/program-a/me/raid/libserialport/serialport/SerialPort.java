// Stand-in for libserialport me.raid.libserialport (JNI, not served by any registry): a serial port
// opened as its device file. The native library also set the line (termios); here the file's
// streams are used as they are, so a run can feed a port with any file, pipe or pty it names.
package me.raid.libserialport.serialport;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class SerialPort {

    private final File device;
    private int baudrate;
    private int flags;
    private FileInputStream inputStream;
    private FileOutputStream outputStream;

    public SerialPort(File device, int baudrate, int flags) {
        this.device = device;
        this.baudrate = baudrate;
        this.flags = flags;
    }

    public File getDevice() {
        return device;
    }

    public int getBaudrate() {
        return baudrate;
    }

    public void setBaudrate(int baudrate) {
        this.baudrate = baudrate;
    }

    public int getFlags() {
        return flags;
    }

    public void setFlags(int flags) {
        this.flags = flags;
    }

    /** Opens the device file for reading and writing; throws when it can't be opened. */
    public void open() throws IOException {
        if (!device.canRead() || !device.canWrite()) {
            throw new SecurityException("no read/write access to " + device.getAbsolutePath());
        }
        close();
        inputStream = new FileInputStream(device);
        outputStream = new FileOutputStream(device, true);
    }

    public void close() {
        try {
            if (inputStream != null) {
                inputStream.close();
            }
        } catch (IOException ignored) {
        }
        try {
            if (outputStream != null) {
                outputStream.close();
            }
        } catch (IOException ignored) {
        }
        inputStream = null;
        outputStream = null;
    }

    public InputStream getInputStream() {
        return inputStream;
    }

    public OutputStream getOutputStream() {
        return outputStream;
    }
}
