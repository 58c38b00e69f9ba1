/*
 * Uses the first device from UsbSerialDeviceManager instead of a serial-port session. open builds
 * an anonymous ReadThread that polls that device and an anonymous DeviceMonitorThread that keeps
 * the connection state in this driver's own atomic flag. No session is created, so status updates
 * from here carry a null device. Reads wait up to 500 ms. When no device is found or a read
 * returns a negative size, the thread waits 200 ms and asks the manager to reconnect. close stops
 * the threads through the parent and then clears the flag.
 */
package com.sankuai.erp.device.serial.weight.connection;

import android.os.SystemClock;

import com.UsbSerialDeviceManager;
import com.felhr.usbserial.UsbSerialDevice;
import com.sankuai.erp.device.log.LogFacade;
import com.sankuai.erp.device.serial.driver.Device;
import com.sankuai.erp.device.serial.weight.WeightHelper;

import java.io.IOException;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * <p>
 * Usb类型的串口驱动
 * </p>
 *
 */
public class UsbSerialDriver extends SerialDriver {
    /**
     * 是否连接
     */
    private final AtomicBoolean connected = new AtomicBoolean();

    /**
     * The Device argument is never read; the USB device is looked up again on every pass of the
     * read loop.
     */
    @Override
    public void open(Device device) throws IOException {
        // - 创建读取线程
        readThread = new ReadThread(null) {
            @Override
            public void run() {
                byte[] buffer = new byte[64];
                int size;

                while (!isInterrupted() && isAlive() && running.get()) {
                    try {
                        // The list is queried on every pass so a device plugged in later is picked
                        // up; only the first one is read.
                        List<UsbSerialDevice> serialDevices = UsbSerialDeviceManager.getSerialDevices();
                        Arrays.fill(buffer, (byte) 0);
                        UsbSerialDevice serialDevice = null;
                        if (!serialDevices.isEmpty()) {
                            serialDevice = serialDevices.get(0);
                        }
                        if (serialDevice != null) {
                            // Waits up to 500 ms; the code treats zero as no data and a negative
                            // result as a failed read.
                            size = serialDevice.syncRead(buffer, 500);
                            if (size >= 0) {
                                // - 没有读取到数据也是不行的
                                if (size == 0) {
                                    // Unlike ReadThread, an interrupted sleep here is only logged,
                                    // and the loop re-tests its condition.
                                    try {
                                        // - 未读到数据, 稍后重试
                                        Thread.sleep(100);
                                    } catch (Exception e) {
                                        LogFacade.error("UsbSerialDriver", "thread sleep exception");
                                    }
                                } else {
                                    // lastReadTime is updated here, but the idle time the monitor
                                    // checks comes from WeightHelper.postWeightData.
                                    lastReadTime = SystemClock.uptimeMillis();

                                    if (listener != null) {
                                        listener.onReceive(buffer, size);
                                    }
                                }
                            } else {
                                Thread.sleep(200);
                                // A failed read gets the same recovery as a missing device: wait
                                // 200 ms, then ask the manager to reconnect, with serialDevice
                                // null in the branch below.
                                UsbSerialDeviceManager.reconnectDevice(serialDevice);
                            }
                        } else {
                            Thread.sleep(200);
                            UsbSerialDeviceManager.reconnectDevice(serialDevice);
                        }

                    } catch (Exception e) {
                        // Any exception, including an interrupt during the 200 ms sleeps, is
                        // logged, and the loop keeps going while running is set.
                        LogFacade.exception("UsbSerialDriver", "UsbSerialDriver ReadThread", e);
                    }
                }
            }
        };
        // The parser is chosen once per open from the current type, because setWeightType updates
        // only the serial driver.
        readThread.setListener(WeightHelper.getInstance().createParser());

        // 创建监控线程
        monitorThread = new DeviceMonitorThread(readThread, null) {
            @Override
            public void run() {

                // Same 5 second cadence and loop condition as DeviceMonitorThread, but the state
                // kept is this driver's connected flag rather than a Device.
                while (!isInterrupted() && isAlive() && readThread.isRunning() && active.get()) {
                    try {
                        Thread.sleep(5 * 1000); // 每隔5秒查询一次设备是否连接
                    } catch (InterruptedException e) {
                        LogFacade.exception("UsbSerialDriver", "DeviceMonitorThread", e);
                        continue;
                    }

                    boolean isConnected = UsbSerialDriver.this.connected.get();
                    if (WeightHelper.getInstance().getIdleTime() > 5 * 1000) {
                        UsbSerialDriver.this.connected.set(false);
                    } else {
                        UsbSerialDriver.this.connected.set(true);
                    }

                    // A change passes insert true; otherwise WeightHelper drops the update unless
                    // a reconnect is pending.
                    WeightHelper.getInstance().updateDeviceStatus(null, isConnected != UsbSerialDriver.this.connected.get());
                }

                // The final disconnect is reported only when the read thread is no longer running;
                // close stops it before the monitor, so closing does report.
                if (!readThread.isRunning()) {
                    UsbSerialDriver.this.connected.set(false);
                    LogFacade.error("UsbSerialDriver", "DeviceMonitorThread -> !mReadThread.active() -> " + UsbSerialDriver.this.connected);
                    WeightHelper.getInstance().updateDeviceStatus(null, true);
                }

                // - 线程终止
                LogFacade.debug("UsbSerialDriver", "{threadId:" + getId() + ",threadName:" + getName() + "} exit");
            }
        };

        // The read thread starts first so the monitor's loop condition, which needs it running,
        // holds on the first check.
        readThread.startReading();
        monitorThread.startMonitoring();
    }

    @Override
    public void close() {
        super.close();

        // Cleared after the parent stops the threads; with no session here, the parent releases no
        // port.
        connected.set(false);
    }

    @Override
    public boolean isConnected() {
        // Reflects only the monitor's last verdict or a close, never a direct check of the USB
        // device.
        return connected.get();
    }

    @Override
    public Device getConnectedDevice() {
        // There is no Device object on the USB path.
        return null;
    }
}
