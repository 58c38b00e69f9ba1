/*
 * Opens a serial port as one session and runs a ReadThread that feeds WeightHelper's parser,
 * alongside a DeviceMonitorThread that tracks whether readings keep arriving. open sets up the
 * port at 9600 baud, then the session, then both threads. close stops both threads and releases
 * the port. The connected flag lives on the session's Device and is written by the monitor thread
 * and by close.
 */
package com.sankuai.erp.device.serial.weight.connection;

import com.sankuai.erp.device.serial.assist.ReadListener;
import com.sankuai.erp.device.serial.driver.Device;
import com.sankuai.erp.device.serial.driver.SerialPort;
import com.sankuai.erp.device.serial.weight.WeightHelper;

import java.io.IOException;

/**
 * <p>
 * 串口驱动器
 * </p>
 *
 */
public class SerialDriver {

    /**
     * 读取线程
     */
    protected ReadThread readThread;

    /**
     * 监控线程
     */
    protected DeviceMonitorThread monitorThread;

    /**
     * 当前的会话
     */
    static class PortSession {
        SerialPort port;
        Device device;
    }

    /**
     * 串口会话
     */
    private PortSession session;

    /**
     * The session is kept after close, so this still returns the last opened device.
     */
    public Device getConnectedDevice() {
        if (session != null) {
            return session.device;
        }

        return null;
    }

    /**
     * A null device makes open do nothing and leaves any earlier session in place.
     */
    public void open(Device device) throws IOException {
        if (device == null) {
            return;
        }

        // - 打开串口并建立会话
        SerialPort port = new SerialPort();
        // If port.init throws, no session or thread is created and the previous fields stay as
        // they were.
        port.init(device.deviceFile, Device.BaudRate.B_9600.getBaudRate());

        PortSession session = new PortSession();
        session.device = device;
        session.port = port;
        this.session = session;

        // - 创建读取线程
        ReadThread readThread = new ReadThread(port);
        // The parser is chosen from WeightHelper's current type at the time of open.
        readThread.setListener(WeightHelper.getInstance().createParser());
        readThread.startReading();
        this.readThread = readThread;

        // - 创建监控线程
        DeviceMonitorThread monitorThread = new DeviceMonitorThread(readThread, device);
        monitorThread.startMonitoring();
        this.monitorThread = monitorThread;
    }

    /**
     * session is not cleared, so later isConnected calls read the device flag that is set false
     * here.
     */
    public void close() {
        // - 停止读取线程
        if (readThread != null) {
            readThread.stopReading();
        }

        // - 停止监控线程
        if (monitorThread != null) {
            monitorThread.stopMonitoring();
        }

        // - 释放端口句柄
        if (session != null) {
            session.port.release();
            session.device.isConnect = false;
        }
    }

    /**
     * Connected means a session exists and its device flag, kept by the monitor thread, is true.
     */
    public boolean isConnected() {
        return session != null && session.device != null && session.device.isConnect;
    }

    /**
     * 设置解析监听器
     */
    public void setListener(ReadListener listener) {
        // Before the first open there is no read thread, and the listener is dropped.
        if (readThread != null) {
            readThread.setListener(listener);
        }
    }
}
