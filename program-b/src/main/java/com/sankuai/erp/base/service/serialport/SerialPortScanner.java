package com.sankuai.erp.base.service.serialport;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Lists the USB serial device nodes (/dev/ttyUSB*, /dev/ttyACM*) present now, sorted by path, so
 * the first entry is the first adapter plugged in.
 */
public class SerialPortScanner {

    private static final String DEVICE_DIR = "/dev";

    private static final String[] USB_SERIAL_PREFIXES = {"ttyUSB", "ttyACM"};

    public List<String> getUsbSerialPorts() {
        List<String> ports = new ArrayList<>();
        File[] files = new File(DEVICE_DIR).listFiles();
        if (files == null) {
            return ports;
        }
        for (File file : files) {
            for (String prefix : USB_SERIAL_PREFIXES) {
                if (file.getName().startsWith(prefix)) {
                    ports.add(file.getAbsolutePath());
                    break;
                }
            }
        }
        String[] sorted = ports.toArray(new String[0]);
        Arrays.sort(sorted);
        return new ArrayList<>(Arrays.asList(sorted));
    }
}
