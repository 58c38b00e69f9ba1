package com.sankuai.erp.device.serial;

/**
 * Entry of the serial device layer. init() starts a new device round: the serial config chosen
 * for the last brand and model is dropped, so the next connection looks its own up.
 */
public final class SerialManager {

    private SerialManager() {
    }

    public static void init() {
        DeviceConfigLoader.clearCache();
    }
}
