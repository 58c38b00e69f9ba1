/*
 * Builds fake sysfs endpoint directories in a temporary folder and checks that EndpointInfo.parse
 * turns them into a UsbEndpoint, with the address read as hex, or gives null when the address file
 * or the directory is missing.
 */
package com.ixsalia.print.model.type.usb.sysfs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.hardware.usb.UsbConstants;
import android.hardware.usb.UsbEndpoint;
import java.io.File;
import java.nio.file.Files;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/** A USB printer's endpoints as the program reads them from sysfs when UsbManager lists none. */
public class EndpointInfoTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /**
     * Every attribute file is written with a trailing newline, and a null address leaves
     * bEndpointAddress out; wMaxPacketSize "0040" read as hex is 64, as the first test expects.
     */
    private File endpoint(String address) throws Exception {
        File dir = folder.newFolder();
        if (address != null) {
            Files.write(new File(dir, "bEndpointAddress").toPath(), (address + "\n").getBytes());
        }
        Files.write(new File(dir, "bmAttributes").toPath(), "02\n".getBytes());
        Files.write(new File(dir, "wMaxPacketSize").toPath(), "0040\n".getBytes());
        Files.write(new File(dir, "bInterval").toPath(), "00\n".getBytes());
        return dir;
    }

    @Test
    public void bulkInEndpointIsReadAsHex() throws Exception {
        UsbEndpoint usb = EndpointInfo.parse(endpoint("81")).toUsbEndpoint();
        // "81" read as hex is 0x81 = 129, whose set top bit gives the IN direction.
        assertEquals(0x81, usb.getAddress());
        assertEquals(UsbConstants.USB_DIR_IN, usb.getDirection());
        assertEquals(UsbConstants.USB_ENDPOINT_XFER_BULK, usb.getType());
        assertEquals(64, usb.getMaxPacketSize());
    }

    @Test
    public void directoryWithoutAddressIsNoEndpoint() throws Exception {
        assertNull(EndpointInfo.parse(endpoint(null)));
        // A folder that was never created also gives null.
        assertNull(EndpointInfo.parse(new File(folder.getRoot(), "missing")));
    }
}
