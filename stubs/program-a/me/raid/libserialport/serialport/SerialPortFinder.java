// Stand-in for libserialport me.raid.libserialport (JNI, not served by any registry): lists the
// serial ports of this machine: the /dev nodes of the kernel's serial tty drivers as named in
// /proc/tty/drivers.
package me.raid.libserialport.serialport;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class SerialPortFinder {

    private static final class Driver {
        final String name;
        final String deviceRoot;

        Driver(String name, String deviceRoot) {
            this.name = name;
            this.deviceRoot = deviceRoot;
        }

        List<File> getDevices() {
            List<File> devices = new ArrayList<>();
            File[] files = new File("/dev").listFiles();
            if (files != null) {
                for (File file : files) {
                    if (file.getAbsolutePath().startsWith(deviceRoot)) {
                        devices.add(file);
                    }
                }
            }
            return devices;
        }
    }

    /** Drivers whose type is "serial", from lines like "serial  /dev/ttyS  4 64-111 serial". */
    private List<Driver> getDrivers() {
        List<Driver> drivers = new ArrayList<>();
        try (BufferedReader reader = new BufferedReader(new FileReader("/proc/tty/drivers"))) {
            String line;
            while ((line = reader.readLine()) != null) {
                if (line.length() < 21) {
                    continue;
                }
                String name = line.substring(0, 21).trim();
                String[] fields = line.trim().split(" +");
                if (fields.length >= 5 && "serial".equals(fields[fields.length - 1])) {
                    drivers.add(new Driver(name, fields[fields.length - 4]));
                }
            }
        } catch (IOException ignored) {
            // No driver list: no ports.
        }
        return drivers;
    }

    /** Port names with their driver, e.g. "ttyS0 (serial)". */
    public String[] getAllDevices() {
        List<String> devices = new ArrayList<>();
        for (Driver driver : getDrivers()) {
            for (File device : driver.getDevices()) {
                devices.add(device.getName() + " (" + driver.name + ")");
            }
        }
        return devices.toArray(new String[0]);
    }

    /** Port paths, e.g. "/dev/ttyS0", in the order of getAllDevices(). */
    public String[] getAllDevicesPath() {
        List<String> devices = new ArrayList<>();
        for (Driver driver : getDrivers()) {
            for (File device : driver.getDevices()) {
                devices.add(device.getAbsolutePath());
            }
        }
        return devices.toArray(new String[0]);
    }
}
