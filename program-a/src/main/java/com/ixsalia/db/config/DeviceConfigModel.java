package com.ixsalia.db.config;

import android.content.Context;
import android.content.SharedPreferences;

import java.io.Closeable;

/**
 * The hardware settings of this till: the serial port of the cash box and the device model code.
 * Kept in the "device_config" preferences; an empty serial port means no cash box is wired to a
 * serial port, so the cash box is opened through the printers.
 */
public class DeviceConfigModel implements Closeable {

    private static final String PREFERENCES_NAME = "device_config";
    private static final String KEY_SERIAL_PORT = "serial_port";
    private static final String KEY_DEVICE_MODEL_CODE = "device_model_code";

    private SharedPreferences preferences;

    public DeviceConfigModel(Context context) {
        preferences = context.getApplicationContext().getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE);
    }

    /**
     * The serial port of the cash box, "" when none is set.
     */
    public String getSerialPort() {
        return preferences == null ? "" : preferences.getString(KEY_SERIAL_PORT, "");
    }

    /**
     * The model code of this device, "" when none is set.
     */
    public String getDeviceModelCode() {
        return preferences == null ? "" : preferences.getString(KEY_DEVICE_MODEL_CODE, "");
    }

    @Override
    public void close() {
        preferences = null;
    }
}
