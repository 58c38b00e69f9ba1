/*
 * Reads a USB endpoint's descriptor values from a sysfs endpoint directory and turns them into an
 * Android UsbEndpoint. parse reads bEndpointAddress, bInterval, bmAttributes and wMaxPacketSize
 * through SysfsAttributeReader and parses each as hexadecimal. toUsbEndpoint then passes the four
 * values to UsbEndpoint's hidden four-int constructor by reflection.
 */
package com.ixsalia.print.model.type.usb.sysfs;

import android.hardware.usb.UsbEndpoint;

import java.io.File;
import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;

public class EndpointInfo {
    private final int mAddress;
    private final int mAttributes;
    private final int packetSize;
    private final int interval;

    public EndpointInfo(int address, int attributes, int packetSize, int interval) {
        this.mAddress = address;
        this.mAttributes = attributes;
        this.packetSize = packetSize;
        this.interval = interval;
    }

    public static EndpointInfo parse(File dir){
        if(dir == null){
            return null;
        }
        if(!dir.exists()){
            return null;
        }
        if(!dir.isDirectory()){
            return null;
        }
        SysfsAttributeReader reader = new SysfsAttributeReader(dir.getAbsolutePath());
        String addressString = reader.readAttribute("bEndpointAddress");
        String intervalString = reader.readAttribute("bInterval");
        String attributesString = reader.readAttribute("bmAttributes");
        String packetSizeString = reader.readAttribute("wMaxPacketSize");
        // Each value is hex, so "81" gives address 129, while a missing file yields an empty
        // string that parseInt turns into 0.
        int address = FileUtils.parseInt(addressString, 16);
        int attributes = FileUtils.parseInt(attributesString, 16);
        int packetSize = FileUtils.parseInt(packetSizeString, 16);
        int interval = FileUtils.parseInt(intervalString, 16);
        // A zero address counts as a failed read, so a directory without a readable
        // bEndpointAddress yields null.
        if (address == 0) {
            return null;
        }
        return new EndpointInfo(address, attributes, packetSize, interval);
    }

    /** Creates a UsbEndpoint through its hidden constructor; returns null if that fails. */
    public UsbEndpoint toUsbEndpoint() {
        Constructor<?> constructor = null;
        UsbEndpoint instance = null;
        try {
            Class<?> cls = UsbEndpoint.class;
            // The argument order must match the hidden constructor: address, attributes, max
            // packet size, then interval.
            constructor = cls.getDeclaredConstructor(new Class[] { Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE });
            instance = (UsbEndpoint) constructor.newInstance(new Object[] { this.mAddress, this.mAttributes, this.packetSize, this.interval });
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch (InstantiationException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        }
        return instance;
    }
}
