package com.sankuai.erp.device.serial.driver;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * <p>
 * 串口句柄
 * </p>
 * Opens a serial device node (/dev/ttyS*) for reading and writing. The line speed is the one the
 * node is already set to: no native library ships with the program, so baudRate is not applied.
 */
public class SerialPort {

    private FileInputStream inputStream;

    private FileOutputStream outputStream;

    public synchronized void init(File device, int baudRate) throws IOException {
        if (device == null) {
            throw new IOException("serial device is null");
        }
        if (!device.exists() || !device.canRead() || !device.canWrite()) {
            throw new IOException("serial device not accessible: " + device.getAbsolutePath());
        }
        release();
        inputStream = new FileInputStream(device);
        try {
            outputStream = new FileOutputStream(device);
        } catch (IOException e) {
            release();
            throw e;
        }
    }

    public InputStream getInputStream() {
        return inputStream;
    }

    public OutputStream getOutputStream() {
        return outputStream;
    }

    public synchronized void release() {
        if (inputStream != null) {
            try {
                inputStream.close();
            } catch (IOException ignored) {
                // 关闭失败时句柄已不可用
            }
            inputStream = null;
        }
        if (outputStream != null) {
            try {
                outputStream.close();
            } catch (IOException ignored) {
                // 关闭失败时句柄已不可用
            }
            outputStream = null;
        }
    }
}
