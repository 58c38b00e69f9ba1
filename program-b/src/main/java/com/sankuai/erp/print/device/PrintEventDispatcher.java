/*
 * Keeps the lists of print job and device status listeners and passes events on to them.
 * notifyDeviceStatus, notifyJobSuccess and notifyJobFailure each log the event, then call every
 * non-null listener in turn on the caller's thread. Registration and notification methods all
 * synchronize on the same dispatcher, so a notification never overlaps an add or remove on that
 * instance. A device listener can be paired with a PrinterCallback through registerDeviceCallback,
 * and removing a listener also drops its entry from the matching callback map.
 */
package com.sankuai.erp.print.device;

import com.sankuai.erp.platform.component.log.Logger;
import com.sankuai.erp.print.aidl.PrinterCallback;
import com.sankuai.erp.print.aidl.PrintJobCallback;
import com.sankuai.erp.print.constant.PrintServiceStatusEnum;
import com.sankuai.erp.print.linkedup.DeviceStatusListener;
import com.sankuai.erp.print.linkedup.JobListener;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 打印作业与设备状态回调分发
 */
public class PrintEventDispatcher {

    /**
     * The most recently built dispatcher. Both getInstance and the public constructor set it, so
     * creating another dispatcher directly replaces the one that getInstance returns.
     */
    private static PrintEventDispatcher instance;
    private List<JobListener> jobListeners;
    private List<DeviceStatusListener> deviceListeners;
    /**
     * Maps a device listener to the callback it was registered with. Only registerDeviceCallback
     * adds entries, and removeDeviceListener drops them.
     */
    private Map<DeviceStatusListener, PrinterCallback> deviceCallbacks;
    /**
     * The only use of this map here is removeJobListener, which drops the listener's entry.
     */
    private Map<JobListener, PrintJobCallback> jobCallbacks;

    public PrintEventDispatcher() {
        // Copy-on-write lists and concurrent maps keep reads from other threads consistent while
        // the synchronized registration methods change them.
        jobListeners = new CopyOnWriteArrayList<>();
        deviceListeners = new CopyOnWriteArrayList<>();
        deviceCallbacks = new ConcurrentHashMap<>();
        jobCallbacks = new ConcurrentHashMap<>();
        instance = this;
    }

    public static PrintEventDispatcher getInstance() {
        if (instance == null) {
            synchronized (PrintEventDispatcher.class) {
                if (instance == null) {
                    instance = new PrintEventDispatcher();
                    return instance;
                }
            }
        }
        return instance;

    }

    /**
     * 添加监听状态类，通知状态改变
     *
     * @param listener 监听类
     */
    public synchronized void addJobListener(JobListener listener) {
        // Duplicates are detected with equals, so a listener added twice is still notified only
        // once.
        if (listener != null && !jobListeners.contains(listener)) {
            jobListeners.add(listener);
        }
    }

    public synchronized void addDeviceListener(DeviceStatusListener listener) {
        if (listener != null && !deviceListeners.contains(listener)) {
            deviceListeners.add(listener);
        }
    }

    /**
     * 移除监听状态类
     *
     * @param listener 监听类
     */
    public synchronized void removeJobListener(JobListener listener) {
        if (listener != null) {
            jobListeners.remove(listener);
            jobCallbacks.remove(listener);
        }
    }

    /**
     * 注册回调
     *
     * @param printCallback
     * @param listener
     */
    public synchronized void registerDeviceCallback(PrinterCallback printCallback, DeviceStatusListener listener) {
        // Nothing is stored if the listener is already in the list, even one added by
        // addDeviceListener with no callback. In that case the listener keeps its existing state
        // and the new callback is not recorded.
        if (printCallback != null && listener != null && !deviceListeners.contains(listener)) {
            deviceListeners.add(listener);
            deviceCallbacks.put(listener, printCallback);
        }
    }

    public synchronized void removeDeviceListener(DeviceStatusListener listener) {
        if (listener != null && deviceListeners.contains(listener)) {
            deviceListeners.remove(listener);
            deviceCallbacks.remove(listener);
        }
    }

    /**
     * 设备状态通知
     *
     * @param deviceId 设备id
     * @param status   状态
     */
    public synchronized void notifyDeviceStatus(String deviceId, PrintDriverStatus status) {

        // status must be non-null. Its readable reason is only logged, and listeners receive just
        // the numeric code.
        Logger.verbose("PrintSDK", "设备状态通知" + deviceId + " " + status.getReadableReason());
        int code = status.getCode();
        for (int i = 0; i < deviceListeners.size(); i++) {
            if (deviceListeners.get(i) != null) {
                deviceListeners.get(i).onStatusChanged(deviceId, code);
            }
        }
    }

    /**
     * 打印成功回调
     *
     * @param deviceId 设备ID
     * @param jobId    打印作业ID
     * @param status   状态
     */
    public synchronized void notifyJobSuccess(String deviceId, String jobId, String status) {
        Logger.debugAlt("PrintSDK", "打印成功作业通知" + deviceId + " " + jobId + " " + status);
        // The loop walks from last to first, so the most recently added listener hears of a
        // success first. Failures and device status are delivered from first to last.
        for (int i = jobListeners.size() - 1; i >= 0; i--) {
            if (jobListeners.get(i) != null) {
                jobListeners.get(i).onJobSuccess(jobId);
            }
        }
    }

    /**
     * 打印失败回调
     *
     * @param deviceId: 设备ID
     * @param jobId:  打印作业ID
     * @param reason:  打印失败原因
     */
    public synchronized void notifyJobFailure(String deviceId, String jobId, String reason) {
        //调用回调方法
        Logger.verbose("PrintSDK", "打印失败作业通知" + deviceId + " " + jobId + " " + reason);
        for (int i = 0; i < jobListeners.size(); i++) {
            if (jobListeners.get(i) != null) {
                // fromMessage maps the raw reason text to a status enum, and both the enum and the
                // original text are passed on.
                jobListeners.get(i).onJobFailure(jobId, PrintServiceStatusEnum.fromMessage(reason), reason);
            }
        }
    }

    /**
     * 清空监听
     */
    public synchronized void clearListeners() {
        // Only the two lists are emptied. Entries in deviceCallbacks and jobCallbacks stay where
        // they are.
        if (jobListeners != null) {
            jobListeners.clear();
        }
        if (deviceListeners != null) {
            deviceListeners.clear();
        }
    }
}
