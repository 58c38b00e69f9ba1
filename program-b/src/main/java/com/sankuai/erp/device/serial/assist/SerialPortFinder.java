/*
 * Lists serial device files by reading the kernel's /proc/tty/drivers table. findDevices asks
 * findDrivers for serial drivers, either those whose path ends with a given name or, with no name,
 * every serial driver under a tty path. For each driver and each requested port number that
 * portSupports places inside the driver's range, it builds a Device whose file is the driver path
 * with the port number appended. No state is kept between calls, so every lookup re-reads the
 * table.
 */
package com.sankuai.erp.device.serial.assist;

import com.sankuai.erp.device.log.LogFacade;
import com.sankuai.erp.device.serial.driver.Device;

import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.io.LineNumberReader;
import java.util.ArrayList;
import java.util.Vector;

public class SerialPortFinder {

    /**
     * Only lines with exactly five space-separated fields are used. Field 1 is the path prefix,
     * field 3 the range and field 4 the type. With no names, every serial driver whose path
     * contains "tty" is used. A path matching several names is added once per name.
     */
    private Vector<DriverInfo> findDrivers(String... toFinds) throws IOException {
        Vector<DriverInfo> result = new Vector<>();
        LineNumberReader r = new LineNumberReader(new FileReader("/proc/tty/drivers"));
        String l;
        while ((l = r.readLine()) != null) {
            // Splitting on runs of spaces turns a line such as "serial /dev/ttyS 4 64-111 serial"
            // into exactly five fields, with the path at index 1, the range at index 3 and the
            // type at index 4.
            String[] drvParts = l.split(" +");
            if (drvParts.length == 5) {
                LogFacade.info("SerialPortFinder", "Found new driver: " + drvParts[1]);

                String name = drvParts[4];
                if (name.equals("serial")) {
                    if (toFinds != null && toFinds.length > 0) {
                        for (String toFind : toFinds) {
                            // The match is a suffix test on the path, so a name of "ttyS" matches
                            // "/dev/ttyS", and null entries in the name array are skipped.
                            if (toFind != null && drvParts[1].endsWith(toFind)) {
                                // A named match ignores field 3 and fixes the range at "0-5", so
                                // only ports 0 to 5 can match it later, whatever the table says.
                                result.add(new DriverInfo(drvParts[0], drvParts[1], "0-5"));
                            }
                        }
                    } else {
                        if (drvParts[1].contains("tty")) {
                            result.add(new DriverInfo(drvParts[0], drvParts[1], drvParts[3]));
                        }
                    }

                }
            }
        }
        r.close();
        return result;
    }

    /**
     * Both ends of a range count, so "0-5" accepts port 5 and rejects port 6. A plain number must
     * equal the port, and text that does not parse is logged and treated as no match.
     */
    private boolean portSupports(String portInfo, int port) {
        if (portInfo.contains("-")) {
            String[] startEnd = portInfo.split("-");
            int start = Integer.parseInt(startEnd[0]);
            int end = Integer.parseInt(startEnd[1]);
            return port >= start && port <= end;
        } else {
            try {
                return Integer.parseInt(portInfo) == port;
            } catch (NumberFormatException e) {
                LogFacade.exception("SerialPortFinder", "portSupport", e);
                return false;
            }
        }
    }

    public ArrayList<Device> findDevices(int[] ports, String toFind) {
        ArrayList<Device> availableDevices = new ArrayList<>();
        // With no ports, the method returns before the driver table is read.
        if (ports == null || ports.length == 0) {
            return availableDevices;
        }

        try {
            // A null name searches all serial drivers.
            Vector<DriverInfo> targetDrivers = toFind != null ? findDrivers(toFind) : findDrivers();
            int driverSize = targetDrivers.size();
            for (int index = 0; index < driverSize; index++) {
                DriverInfo driverInfo = targetDrivers.get(index);
                LogFacade.info("SerialPortFinder", "driver = " + driverInfo.driverName);
                // Results come in driver order, then in the order of the ports array, so a port
                // covered by two drivers yields two devices.
                for (int port : ports) {
                    if (portSupports(driverInfo.portRange, port)) {
                        // The number is appended to the path prefix with no separator: "/dev/ttyS"
                        // with port 3 gives "/dev/ttyS3", whose name "ttyS3" becomes the device
                        // name and "3" its id.
                        File availableDevice = new File(driverInfo.devicePath + port);
                        Device device = new Device();
                        device.name = availableDevice.getName();
                        device.deviceFile = availableDevice;
                        device.id = String.valueOf(port);
                        availableDevices.add(device);
                    }
                }
            }
        } catch (java.io.IOException e) {
            LogFacade.exception("SerialPortFinder", "getDevicesByPort", e);
        }

        return availableDevices;
    }

    /**
     * Holds the name, the device path prefix and the range text taken from one driver line. Its
     * fields are read only inside this class.
     */
    public static class DriverInfo {

        private String driverName;
        private String devicePath;
        private String portRange;

        public DriverInfo(String driverName, String devicePath, String portRange) {
            this.driverName = driverName;
            this.devicePath = devicePath;
            this.portRange = portRange;
        }
    }
}
