// Stand-in for the libaums fork com.github.quaveto.libaums (USB mass storage; not served by any
// registry): a USB mass-storage device. The stand-in finds the attached USB devices that offer a
// mass-storage interface (class 8) through the system UsbManager; each one's storage is a folder on
// this machine, <external files dir>/usb-storage/<serial number or device name>, which a run can fill.
package com.github.quaveto.libaums;

import android.content.Context;
import android.hardware.usb.UsbConstants;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbManager;

import com.github.quaveto.libaums.driver.BlockDeviceDriver;
import com.github.quaveto.libaums.driver.FolderBlockDevice;
import com.github.quaveto.libaums.partition.Partition;
import com.github.quaveto.libaums.partition.PartitionTable;
import com.github.quaveto.libaums.partition.PartitionTableEntry;
import com.github.quaveto.libaums.partition.PartitionTableFactory;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class UsbMassStorageDevice {

    private final UsbManager usbManager;
    private final UsbDevice usbDevice;
    private final File storageFolder;
    private final List<Partition> partitions = new ArrayList<>();
    private BlockDeviceDriver blockDevice;

    private UsbMassStorageDevice(UsbManager usbManager, UsbDevice usbDevice, File storageFolder) {
        this.usbManager = usbManager;
        this.usbDevice = usbDevice;
        this.storageFolder = storageFolder;
    }

    public static UsbMassStorageDevice[] getMassStorageDevices(Context context) {
        UsbManager usbManager = (UsbManager) context.getSystemService(Context.USB_SERVICE);
        List<UsbMassStorageDevice> result = new ArrayList<>();
        if (usbManager == null) {
            return new UsbMassStorageDevice[0];
        }
        File base = context.getExternalFilesDir(null);
        if (base == null) {
            base = context.getFilesDir();
        }
        for (UsbDevice device : usbManager.getDeviceList().values()) {
            for (int i = 0; i < device.getInterfaceCount(); i++) {
                if (device.getInterface(i).getInterfaceClass() == UsbConstants.USB_CLASS_MASS_STORAGE) {
                    result.add(new UsbMassStorageDevice(usbManager, device,
                            new File(new File(base, "usb-storage"), folderName(device))));
                    break;
                }
            }
        }
        return result.toArray(new UsbMassStorageDevice[0]);
    }

    private static String folderName(UsbDevice device) {
        String name = null;
        try {
            name = device.getSerialNumber();
        } catch (SecurityException ignored) {
            // Without permission the serial number is hidden; the device name stands in.
        }
        if (name == null || name.isEmpty()) {
            name = device.getDeviceName();
        }
        return name.replaceAll("[^A-Za-z0-9._-]", "_");
    }

    public UsbDevice getUsbDevice() {
        return usbDevice;
    }

    public List<Partition> getPartitions() {
        return partitions;
    }

    /** Opens the device and reads its partitions; needs the user's permission for the device. */
    public void init() throws IOException {
        if (!usbManager.hasPermission(usbDevice)) {
            throw new IllegalStateException("Missing permission to access usb device: " + usbDevice);
        }
        blockDevice = new FolderBlockDevice(storageFolder);
        blockDevice.init();
        partitions.clear();
        PartitionTable table = PartitionTableFactory.createPartitionTable(blockDevice);
        for (PartitionTableEntry entry : table.getPartitionTableEntries()) {
            Partition partition = Partition.createPartition(entry, blockDevice);
            if (partition != null) {
                partitions.add(partition);
            }
        }
    }

    public void close() {
        partitions.clear();
        blockDevice = null;
    }
}
