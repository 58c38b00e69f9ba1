/*
 * Static helpers that write each message to the local Logger and then to NetworkLog, optionally
 * asking for an immediate upload. Short overloads fill in an empty tag, a null error, level 6 and
 * no upload. They all reach one of five level methods, each of which calls logFormatted and then
 * uploadNetworkLog. reportTokenInfo reads a push token from shared preferences and sends it with
 * staff details only when no send time is stored or at least six days have passed, then records
 * the send time. reportDeviceInfo builds one message of device, storage, overlay and USB printer
 * details.
 */
package com.sankuai.erp.base.service.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbManager;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;

import com.sankuai.erp.base.platform.util.AppUtils;
import com.sankuai.erp.base.platform.util.Logger;
import com.sankuai.erp.base.service.DeviceInfo;
import com.sankuai.erp.base.service.passport.PassportManager;
import com.sankuai.erp.print.driver.UsbPrinterUtils;

import java.util.HashMap;

/**
 * 日志工具类
 */
public final class LogUtils {
    private static final String SP_NAME_TOKEN = "sp_token";
    private static final String SP_KEY_TOKEN = "sp_token_token";
    private static final String SP_KEY_LAST_REPORTED_TIME = "sp_token_last_reported_time";
    /**
     * Six days in milliseconds: 6 × 24 × 3600 × 1000 = 518,400,000. The leading 6L keeps the
     * product in long arithmetic.
     */
    private static final long REPORT_INTERVAL = 6L * 24 * 3600 * 1000;


    /**
     * 记录Error, 上报后台
     *
     * @param msg record message.
     */
    public static void logError(String msg) {
        logError("", msg);
    }

    public static void logError(String tag, String msg) {
        logError(tag, msg, null);
    }

    public static void logError(String tag, String msg, Throwable err) {
        // Defaults used by every short overload: level 6 and no immediate upload.
        logError(tag, msg, err, 6, false);
    }

    /**
     * 记录Warn, 上报后台
     *
     * @param msg record message.
     */
    public static void logWarn(String msg) {
        logWarn("", msg);
    }

    public static void logWarn(String tag, String msg) {
        logWarn(tag, msg, null);
    }

    public static void logWarn(String tag, String msg, Throwable err) {
        logWarn(tag, msg, err, 6, false);
    }

    /**
     * 记录Info, 上报后台
     *
     * @param msg record message.
     */
    public static void logInfo(String msg) {
        logInfo("", msg);
    }

    public static void logInfo(String tag, String msg) {
        logInfo(tag, msg, null);
    }

    public static void logInfo(String tag, String msg, Throwable err) {
        logInfo(tag, msg, err, 6, false);
    }

    /**
     * 记录Debug, 上报后台
     *
     * @param msg record message.
     */
    public static void logDebug(String msg) {
        logDebug("", msg);
    }

    public static void logDebug(String tag, String msg) {
        logDebug(tag, msg, null);
    }

    public static void logDebug(String tag, String msg, Throwable err) {
        logDebug(tag, msg, err, 6, false);
    }

    /**
     * 记录Verbose, 上报后台
     *
     * @param msg record message.
     */
    public static void logVerbose(String msg) {
        logVerbose("", msg);
    }

    /**
     * Resolves to logError(String msg, Throwable err) with an empty message, so the network entry
     * carries only the stack trace.
     */
    public static void logError(Throwable err) {
        logError("", err);
    }

    public static void logVerbose(String tag, String msg) {
        logVerbose(tag, msg, null);
    }

    public static void logError(String msg, Throwable err) {
        logError("", msg, err);
    }

    public static void logVerbose(String tag, String msg, Throwable err) {
        logVerbose(tag, msg, err, 6, false);
    }

    /**
     * Local logging runs first, so a failure in the network path cannot lose the local line. The
     * level and upload values reach only NetworkLog.
     */
    public static void logError(String tag, String msg, Throwable err, int level, boolean upload) {
        Logger.logError(tag, msg, err);
        logFormatted(tag, msg, err, level, upload);
    }

    /**
     * Always logs locally at warn level; the level argument affects only the NetworkLog entry.
     */
    public static void log(String tag, String msg, int level, boolean upload) {
        logWarn(tag, msg, null, level, upload);
    }

    public static void logWarn(String tag, String msg, Throwable err, int level, boolean upload) {
        Logger.logWarn(tag, msg, err);
        logFormatted(tag, msg, err, level, upload);
    }

    public static void logInfo(String tag, String msg, Throwable err, int level, boolean upload) {
        Logger.logInfo(tag, msg, err);
        logFormatted(tag, msg, err, level, upload);
    }

    public static void logDebug(String tag, String msg, Throwable err, int level, boolean upload) {
        Logger.logDebug(tag, msg, err);
        logFormatted(tag, msg, err, level, upload);
    }

    public static void logVerbose(String tag, String msg, Throwable err, int level, boolean upload) {
        Logger.logVerbose(tag, msg, err);
        logFormatted(tag, msg, err, level, upload);
    }

    /**
     * 按照指定日志格式记录指定日志
     *
     * @param msg
     */
    public static void logFormatted(String tag, String msg, Throwable err, int level, boolean upload) {

        // Nothing is recorded when both the message and the error are missing. A null message with
        // an error still passes, and concatenation then prints the literal "null" before the
        // trace.
        if (TextUtils.isEmpty(msg) && err == null) {
            return;
        }
        // Log.getStackTraceString returns an empty string for null, so without an error logMsg
        // equals msg.
        String logMsg = msg + Log.getStackTraceString(err);
        // 默认记录上报日志
        uploadNetworkLog("tag: " + tag + "\nmsg: " + logMsg, level, upload);
    }

    /**
     * 上报网络日志
     *
     * @param msg
     */
    public static void uploadNetworkLog(String msg, int level, boolean upload) {
        if (TextUtils.isEmpty(msg)) {
            return;
        }
        // The write always happens for a non-empty message. Upload is a separate, conditional
        // step.
        com.dianping.networklog.NetworkLog.write(msg, level);
        // 需要立即上传且有门店信息时，按日期上传日志
        if (upload && !TextUtils.isEmpty(PassportManager.getUserName())) {
            // Requests the upload for a single day, formatted from the synced clock, under the
            // passport user name.
            com.dianping.networklog.NetworkLog.upload(new String[]{DateUtils.formatDateTimeMillis(com.meituan.android.time.SyncedClock.currentTimeMillis())}, PassportManager.getUserName());
        }
    }

    /**
     * 上报后台推送的推送token信息
     */
    public static void reportTokenInfo() {
        SharedPreferences preferences = AppUtils.getApplication().getSharedPreferences(SP_NAME_TOKEN, Context.MODE_PRIVATE);
        String token = preferences.getString(SP_KEY_TOKEN, "");
        // These local lines are written on every call, even when the checks below stop the report.
        Logger.logError("Logan Push Token:" + token);
        Logger.logError("Logan Poid:" + PassportManager.getUserName());
        // A report needs a stored token, a staff object, and a user name that is non-empty and not
        // "0".
        if (TextUtils.isEmpty(token) || PassportManager.getStaff() == null ||
                TextUtils.isEmpty(PassportManager.getUserName()) || TextUtils.equals(PassportManager.getUserName(), "0")) {
            return;
        }

        if (TextUtils.isEmpty(preferences.getString(SP_KEY_TOKEN, ""))) {
            return;
        }

        // A missing key reads as 0, which forces a report. For example, a last report five days
        // ago gives a difference below REPORT_INTERVAL, so the call does nothing.
        long lastReportedTime = preferences.getLong(SP_KEY_LAST_REPORTED_TIME, 0);
        if (lastReportedTime == 0 || (com.meituan.android.time.SyncedClock.currentTimeMillis() - lastReportedTime) >= REPORT_INTERVAL) {
            // Returning here leaves the stored time unchanged, so the next call retries.
            if (!com.sankuai.common.utils.NetworkUtils.isNetworkConnected(AppUtils.getApplication())) {
                return;
            }

            StringBuilder msgBuilder = new StringBuilder();
            msgBuilder.append("poiId: ").append(PassportManager.getUserName())
                    .append("\ntenantId: ").append(PassportManager.getAvatarUrl())
                    .append("\nuuid: ").append(DeviceInfo.userId)
                    .append("\n");

            // The staff object is fetched again for each field, so all values come from whatever
            // getStaff returns at that moment.
            if (PassportManager.getStaff() != null) {
                msgBuilder.append("id: ").append(PassportManager.getStaff().id).append("\n")
                        .append("bizAccId: ").append(PassportManager.getStaff().bizAccId).append("\n")
                        .append("bizAcctLogin: ").append(PassportManager.getStaff().bizAcctLogin).append("\n")
                        .append("name: ").append(PassportManager.getStaff().name).append("\n")
                        .append("igenderd: ").append(PassportManager.getStaff().gender).append("\n")
                        .append("phone: ").append(mask(PassportManager.getStaff().phone)).append("\n")
                        .append("idCard: ").append(mask(PassportManager.getStaff().idCard)).append("\n")
                        .append("avatar: ").append(PassportManager.getStaff().avatar).append("\n")
                        .append("operator: ").append(PassportManager.getStaff().operator).append("\n")
                        .append("operatorName: ").append(PassportManager.getStaff().operatorName).append("\n")
                        .append("operatorTime: ").append(PassportManager.getStaff().operatorTime).append("\n")
                        .append("status: ").append(PassportManager.getStaff().status).append("\n")
                        .append("sn: ").append(com.sankuai.erp.base.platform.util.DeviceInfo.getSerial()).append("\n")

                        .append("ver: ").append(AppUtils.getCurrentVersionCode()).append("\n");
            }

            msgBuilder.append("pushToken: ").append(token);
            // Level 2 with upload true: log sends this entry for immediate upload when a user name
            // exists.
            log("token_and_user_info", msgBuilder.toString(), 2, true);

            // The time is saved only after the log call returns, and apply writes it
            // asynchronously. The six-day window starts from this moment.
            preferences.edit().putLong(SP_KEY_LAST_REPORTED_TIME, com.meituan.android.time.SyncedClock.currentTimeMillis()).apply();
        }
    }


    /**
     * 上报设备运行信息
     */
    public static void reportDeviceInfo(boolean uploadDirectly) {
        // Any exception while collecting details is caught and logged as an error, so a failing
        // probe never reaches the caller.
        try {

            // Both the system time and the synced clock are included, so the two can be compared
            // in the report.
            log("设备信息上报",
                    "设备信息上报:"
                            + "\nbrand: " + com.sankuai.erp.base.platform.util.DeviceInfo.getBrand()
                            + "\nmodel: " + com.sankuai.erp.base.platform.util.DeviceInfo.getModel()
                            + "\nsn: " + com.sankuai.erp.base.platform.util.DeviceInfo.getSerial()
                            + "\nandroid: " + com.sankuai.erp.base.platform.util.DeviceInfo.getSdkVersion()
                            + "\nfree mem: " + AvailableSpace.getAvailableMemory()
                            + "\ninternal space: " + AvailableSpace.getDataFreeSpace()
                            + "\nexternal space: " + AvailableSpace.getSdcardFreeSpace()
                            + "\nInputDevices: " + com.sankuai.erp.base.platform.util.DeviceInfo.getInputDevicesInfo()
                            + "\nInput Methods: " + com.sankuai.erp.base.platform.util.DeviceInfo.getInputMethods()
                            + "\nsystem time: " + System.currentTimeMillis()
                            + "\nsntp time: " + com.meituan.android.time.SyncedClock.currentTimeMillis()
                            + "\nvice display/float windows: " + (hasOverlayPermission() ? "有权限" : "无权限")
                            + "\nusb printer permission: " + getUsbPrinterInfo()
                            + "\nver: " + AppUtils.getCurrentVersionCode()
                            + "\nflavor: " + BrandUtils.getBrand(), 2, uploadDirectly);

        } catch (Exception e) {
            LogUtils.logError(e);
        }
    }

    /**
     * Shows only whether a value exists: null gives "null", anything else "***".
     */
    private static String mask(Object value) {
        return value == null ? "null" : "***";
    }

    private static boolean hasOverlayPermission() {
        // Settings.canDrawOverlays exists only from API 23, so older versions are reported as
        // having the permission.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return true;
        }
        return Settings.canDrawOverlays(AppUtils.getApplication());
    }

    /**
     * Adds one line per attached device that UsbPrinterUtils treats as a printer, with its name,
     * product and vendor IDs and permission state. The result is an empty string when there is no
     * USB service, no device, or no printer among the devices.
     */
    private static String getUsbPrinterInfo() {
        UsbManager usbManager = (UsbManager) AppUtils.getSystemService(Context.USB_SERVICE);
        StringBuilder stringBuilder = new StringBuilder();
        if (usbManager != null) {
            HashMap<String, UsbDevice> deviceList = usbManager.getDeviceList();
            if (deviceList != null && !deviceList.isEmpty()) {
                for (UsbDevice device : deviceList.values()) {
                    if (UsbPrinterUtils.isPrinterUsb(device)) {
                        stringBuilder.append("\nprinter:").append(device.getDeviceName())
                                .append(" PID:").append(device.getProductId())
                                .append(" VID:").append(device.getVendorId())
                                .append(" hasPermission:").append(usbManager.hasPermission(device));
                    }
                }
                return stringBuilder.toString();
            }
        }
        return "";
    }
}
