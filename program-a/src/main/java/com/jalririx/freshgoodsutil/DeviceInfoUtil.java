package com.jalririx.freshgoodsutil;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.util.Log;

import androidx.core.content.ContextCompat;

public enum DeviceInfoUtil {
    INSTANCE;

    private static final String TAG = "DeviceIdManager";

    /**
     * Determine whether it is an unknown or empty string
     *
     * @param str value to check
     * @return true if the value is null, "unknown" or blank
     */
    private boolean isUnKnownOrEmpty(String str) {
        return str == null || Constant.UNKNOWN.equals(str) || Constant.EMPTY_STR.equals(str.trim());
    }

    /**
     * Get the device serial number
     *
     * @return device serial number
     */
    @SuppressLint("MissingPermission")
    public String getDeviceSerial(Context context) {
        Log.i(TAG, "getDeviceSerial start");
        String serial = Constant.EMPTY_STR;

        try {
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
                serial = Build.SERIAL;
            } else if (ContextCompat.checkSelfPermission(context, Manifest.permission.READ_PHONE_STATE)
                            == PackageManager.PERMISSION_GRANTED) {
                    serial = Build.getSerial();
            } else {
                Log.e(TAG, "READ_PHONE_STATE permission not granted!");
            }
        } catch (Exception exception) {
            Log.e(TAG, "Get Device Exception:" + exception.toString());
        }

        Log.i(TAG, "getDeviceSerial serial=" + serial);
        // Ensure that the serial returned when acquiring the serial is not unknown or empty.
        if (isUnKnownOrEmpty(serial)) {
            // Get the MAC address
            String mac = WIFIMacUtils.getEthernetMac(context);
            if (isUnKnownOrEmpty(mac)) {
                mac = WIFIMacUtils.getMac(context);
            }
            Log.e(TAG, "getDeviceSerial mac=" + mac);
            if (isUnKnownOrEmpty(mac)) {
                throw new NullPointerException("Failed to get device serial.");
            }
            return mac.replace(":", "");
        }
        return serial;
    }
}
