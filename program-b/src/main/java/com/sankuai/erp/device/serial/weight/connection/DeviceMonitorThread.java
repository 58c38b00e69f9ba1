/*
 * Watches a serial connection. Every 5 seconds it marks the device connected or not according to
 * whether WeightHelper got a reading in the last 5 seconds, and reports changes. It runs while the
 * read thread runs and active is set. When it exits it marks the device disconnected and reports
 * that unconditionally.
 */
package com.sankuai.erp.device.serial.weight.connection;

import com.sankuai.erp.device.log.LogFacade;
import com.sankuai.erp.device.serial.driver.Device;
import com.sankuai.erp.device.serial.weight.WeightHelper;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * <p>
 * 定时查询设备状态
 * </p>
 *
 */
public class DeviceMonitorThread extends Thread {
    private static final String TAG = "a";
    private ReadThread readThread;
    private Device device;

    /**
     * Set before start so the loop condition holds at its first check.
     */
    protected AtomicBoolean active = new AtomicBoolean();

    public DeviceMonitorThread(ReadThread readThread, Device device) {
        this.readThread = readThread;
        this.device = device;
    }

    @Override
    public void run() {
        super.run();

        while (!isInterrupted() && isAlive() && readThread.isRunning() && active.get()) {
            try {
                Thread.sleep(5 * 1000); // 每隔5秒查询一次设备是否连接
            } catch (InterruptedException e) {
                LogFacade.exception(TAG, "DeviceMonitorThread", e);
                // An interrupt from stopMonitoring lands here, and continue goes back to the loop
                // condition, which ends the loop once active is cleared.
                continue;
            }

            boolean isConnected = device.isConnect;
            if (WeightHelper.getInstance().getIdleTime() > 5 * 1000) {
                device.isConnect = false;
            } else {
                device.isConnect = true;
            }

            // insert is true only when the flag flipped. For example, false before plus a reading
            // 2 s ago makes it true, so the update goes out.
            WeightHelper.getInstance().updateDeviceStatus(device, isConnected != device.isConnect);
        }

        device.isConnect = false;
        WeightHelper.getInstance().updateDeviceStatus(device, true);

        // - 线程终止
        LogFacade.debug(TAG, "{threadId:" + getId() + ",threadName:" + getName() + "} exit");
    }

    /**
     * 启动线程
     */
    public void startMonitoring() {
        active.set(true);
        start();
    }

    /**
     * 停止线程
     */
    public void stopMonitoring() {
        interrupt();
        active.set(false);
    }
}
