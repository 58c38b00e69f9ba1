package com.ixsalia.db.config;

import android.content.Context;
import android.content.SharedPreferences;

import java.io.Closeable;
import java.util.HashMap;
import java.util.Map;

/**
 * The hardware settings of this till: the serial port of the cash box and the device model code.
 * Kept in the "device_config" preferences; an empty serial port means no cash box is wired to a
 * serial port, so the cash box is opened through the printers.
 */
public class DeviceConfigModel implements Closeable {

    private static final String PREFERENCES_NAME = "device_config";
    private static final String KEY_SERIAL_PORT = "serial_port";
    private static final String KEY_DEVICE_MODEL_CODE = "device_model_code";
    private static final String KEY_HARDWARE_INITIALIZED = "hardware_initialized";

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

    /**
     * Whether the hardware settings were once saved in full by the first start.
     */
    public boolean isHardwareInitialized() {
        return preferences.getBoolean(KEY_HARDWARE_INITIALIZED, false);
    }

    public boolean setHardwareInitialized() {
        return preferences.edit().putBoolean(KEY_HARDWARE_INITIALIZED, true).commit();
    }

    /**
     * The hardware settings by key, with their defaults where none is stored.
     */
    public Map<String, String> getHardwareSettings() {
        Map<String, String> settings = new HashMap<>();
        settings.put(KEY_SERIAL_PORT, getSerialPort());
        settings.put(KEY_DEVICE_MODEL_CODE, getDeviceModelCode());
        return settings;
    }

    public boolean saveHardwareSettings(Map<String, String> settings) {
        SharedPreferences.Editor editor = preferences.edit();
        for (Map.Entry<String, String> e : settings.entrySet()) {
            editor.putString(e.getKey(), e.getValue());
        }
        return editor.commit();
    }

    @Override
    public void close() {
        preferences = null;
    }
}
