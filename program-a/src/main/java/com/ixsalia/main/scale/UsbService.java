/*
 * Finds an attached USB device, asks the user for permission to use it, and reads weight data from
 * it as a serial port. onCreate registers a receiver for the permission action and for attach and
 * detach events, then scans the device list. UsbOpenThread opens and configures the port, starts
 * UsbReadThread, and reports success or the kind of failure through broadcasts. UsbReadThread
 * polls the port, decodes the text it reads and posts the newest result to mHandler with what code
 * 3.
 */
package com.ixsalia.main.scale;

import android.app.PendingIntent;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbDeviceConnection;
import android.hardware.usb.UsbManager;
import android.os.Binder;
import android.os.Handler;
import android.os.IBinder;

import com.ixsalia.scales.decoder.DecodeException;
import com.ixsalia.scales.decoder.Decoder;
import com.ixsalia.scales.result.Result;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 负责Usb串口连接
 */
public class UsbService extends Service {
    Handler mHandler;

    private Context context;
    private IBinder binder = new UsbBinder();

    /**
     * Static and public; it is true from this service's onCreate until its onDestroy.
     */
    public static boolean running = false;
    UsbDevice device;
    UsbManager usbManager;
    com.felhr.usbserial.UsbSerialDevice serialPort;
    UsbDeviceConnection connection;
    /**
     * Set to true only after UsbOpenThread has opened the port successfully; onCreate resets it to
     * false.
     */
    boolean portReady;

    Decoder decoder;

    public class UsbBinder extends Binder {
    }

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    @Override
    public void onCreate() {
        this.context = this;

        portReady = false;
        running = true;

        // The receiver is registered before the device scan, so the permission reply that
        // findUsbDevice requests arrives after it is already listening.
        registerUsbReceiver();

        usbManager = (UsbManager) getSystemService(Context.USB_SERVICE);
        findUsbDevice();
    }

    /**
     * Request user permission. The response will be received in the BroadcastReceiver
     */
    private void requestUsbPermission() {
        // The reply to this request comes back as a broadcast with the same action string that
        // registerUsbReceiver adds to its filter.
        PendingIntent mPendingIntent = PendingIntent.getBroadcast(this, 0, new Intent("com.android.example.USB_PERMISSION"), 0);
        usbManager.requestPermission(device, mPendingIntent);
    }

    /**
     * Register Usb Permission Receiver
     */
    private final BroadcastReceiver usbReceiver = new UsbReceiver(this);
    private void registerUsbReceiver()
    {
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.android.example.USB_PERMISSION");
        filter.addAction(UsbManager.ACTION_USB_DEVICE_DETACHED);
        filter.addAction(UsbManager.ACTION_USB_DEVICE_ATTACHED);
        registerReceiver(usbReceiver, filter);
    }

    /**
     * Find usb device with specific parameters
     * When found a device we request permission to connect to it
     */
    final void findUsbDevice() {
        HashMap<String, UsbDevice> deviceList = usbManager.getDeviceList();
        if (!deviceList.isEmpty()) { // There are devices attached
            boolean keep = true;
            // HashMap iteration order is unspecified, so when several devices qualify, which one
            // is picked is not fixed. Only the first qualifying device gets a permission request,
            // and device is left pointing at it.
            for(Map.Entry<String, UsbDevice> entry : deviceList.entrySet()) {
                device = entry.getValue();
                int devicePID = device.getProductId();
                int deviceVID = device.getVendorId();
                // Skip devices with vendor id 7531 or product id 1-3
                if(deviceVID != 7531 && devicePID != 1 && devicePID != 2 && devicePID != 3) {
                    //Request permission to open the device as a Serial Port.
                    requestUsbPermission();
                    keep = false;
                } else {
                    // Excluded devices are cleared, so device and connection stay null unless a
                    // qualifying device is found.
                    connection = null;
                    device = null;
                }
                if (!keep) {
                    break;
                }
            }
            // keep is still true here only when every listed device was excluded; an empty list
            // takes the else branch and sends the same NO_USB broadcast.
            if (keep) {
                sendBroadcast(new Intent("com.felhr.usbservice.NO_USB"));
            }
        } else {
            sendBroadcast(new Intent("com.felhr.usbservice.NO_USB"));

        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        running = false;
    }

    /**
     * A thread for opening a usb connection
     */
    class UsbOpenThread extends Thread {
        @Override
        public void run() {
            serialPort = com.felhr.usbserial.UsbSerialDevice.createUsbSerialDevice(device, connection);
            if (serialPort != null) {
                // Only when open() returns true is the port marked ready, configured and read.
                // Otherwise one of three failure broadcasts is sent.
                if (serialPort.open()) {
                    portReady = true;

                    // Configure the serial line
                    serialPort.setBaudRate(9600);
                    serialPort.setDataBits(8);
                    serialPort.setStopBits(1);
                    serialPort.setParity(0);
                    serialPort.setFlowControl(0);
                    // mCallback receives incoming data, and the CTS and DSR callbacks receive
                    // line-state changes; UsbReadThread also polls the same port with syncRead.
                    serialPort.read(mCallback);
                    serialPort.getCTS(errorCallback);
                    serialPort.getDSR(statusCallback);

                    // The read thread starts only after the baud rate, framing, parity and flow
                    // control have been set.
                    new UsbReadThread().start();

//                    發送服務廣播
                    Intent intent = new Intent("com.felhr.connectivityservices.USB_READY");

                    context.sendBroadcast(intent);
                } else if (serialPort instanceof com.felhr.usbserial.CDCSerialDevice) {
                    Intent intent = new Intent("com.felhr.connectivityservices.ACTION_CDC_DRIVER_NOT_WORKING");
                    context.sendBroadcast(intent);
                } else {
                    Intent intent = new Intent("com.felhr.connectivityservices.ACTION_USB_DEVICE_NOT_WORKING");
                    context.sendBroadcast(intent);
                }
            } else {
                Intent intent = new Intent("com.felhr.usbservice.USB_NOT_SUPPORTED");

                context.sendBroadcast(intent);
            }
        }
    }

    private class UsbReadThread extends Thread {
        @Override
        public void run() {
            while (true) {
                // Each pass uses a fresh 100-byte buffer that syncRead fills, returning the byte
                // count. Only the first n bytes are copied, and they become text in the platform
                // default charset.
                byte[] buffer = new byte[100];
                int n = serialPort.syncRead(buffer, 0);
                if (n > 0) {
                    byte[] received = new byte[n];
                    System.arraycopy(buffer, 0, received, 0, n);
                    String receivedText = new String(received);

                    Result weightingResult = null;
                    try {
                        ArrayList<? extends Result> weightings = decoder.decode(receivedText);
                        if (weightings.size() > 0) {
                            // When one chunk decodes into several results, only the last is kept;
                            // for example, three readings yield weightings.get(2).
                            weightingResult = weightings.get(weightings.size() - 1);
                        }
                    } catch (DecodeException e) {
                        e.printStackTrace();
                    }
                    // This message is sent even when decoding failed or produced nothing, in which
                    // case its object is null, so whoever handles what 3 must expect null.
                    mHandler.obtainMessage(3, weightingResult).sendToTarget();
                }
                try {
                    // There is a 400 ms pause after every pass, with or without data, so at most
                    // about 2.5 results are posted per second.
                    Thread.sleep(400);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // START_NOT_STICKY: if the system kills the service, it is not recreated until another
        // explicit start.
        return Service.START_NOT_STICKY;
    }

    private com.felhr.usbserial.UsbSerialInterface.UsbReadCallback mCallback = new UsbDataCallback(this);
    private com.felhr.usbserial.UsbSerialInterface.UsbCTSCallback errorCallback = new UsbErrorCallback(this);
    private com.felhr.usbserial.UsbSerialInterface.UsbDSRCallback statusCallback = new UsbStatusCallback(this);
}
