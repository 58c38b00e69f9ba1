/*
 * A BasePrintDriver that sends bytes to a Bluetooth device over an insecure RFCOMM socket created
 * with PrintConstants.sppUuid. The constructor turns the device id into an address and looks the
 * device up. onConnect repeats that lookup if it failed, closes any earlier socket and connects a
 * new one. onTransmit writes through the socket in 1024-byte chunks with pauses, and onRelease
 * closes it. The socket field is shared by these callbacks, so onTransmit returns false until
 * onConnect has created a socket.
 */
package com.sankuai.erp.print.driver.bluetooth;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;
import android.os.Build;
import android.os.ParcelFileDescriptor;
import android.util.Log;

import com.sankuai.erp.platform.component.log.Logger;
import com.sankuai.erp.print.PrintConstants;
import com.sankuai.erp.print.device.PrintDriverStatus;
import com.sankuai.erp.print.driver.BasePrintDriver;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.text.MessageFormat;
import java.util.Arrays;

/**
 * @description 蓝牙通信通道
 */

public class BluetoothChannel extends BasePrintDriver {
    private static final String TAG = "BluetoothChannel";
    private final String address;
    /**
     * Set by onConnect. closeSocket closes the socket but does not clear this field.
     */
    private BluetoothSocket socket;
    private BluetoothDevice device;

    /**
     * A failed lookup is only logged and leaves device null, so onConnect can retry it later.
     */
    BluetoothChannel(String deviceId) {
        super(deviceId);
        // 获取对应的蓝牙机器
        this.address = BluetoothUtils2.fromPrinterId(deviceId);
        try {
            this.device = BluetoothUtils.getRemoteDevice(address);
        } catch (BluetoothException e) {
            Logger.error(TAG, MessageFormat.format("BluetoothChannel error, address is {0}", address), e);
            device = null;
        }
    }

    /**
     * 初始化连接
     *
     * @return
     */
    @Override
    protected boolean onConnect() {
        // When device is null, the lookup is retried but the method still returns false, even if
        // the lookup now succeeds. Connecting therefore takes a second onConnect call.
        if (device == null) {
            Logger.error(TAG, MessageFormat.format("onConnect() BluetoothDevice is null, address is {0}",
                    address));
            try {
                device = BluetoothUtils.getRemoteDevice(address);
            } catch (BluetoothException e) {
                Logger.error(TAG, MessageFormat.format("BluetoothChannel error, address is {0}", address), e);
                device = null;
            }
            return false;
        }

        String deviceName = device.getName();

        Logger.debugAlt(TAG, MessageFormat.format("onConnect() Bluetooth name is {0}, address is {1}",
                deviceName, device.getAddress()));

        try {
            // Discovery is cancelled before connecting because an active scan slows or disrupts
            // RFCOMM connection setup on Android.
            BluetoothUtils.cancelDiscovery();

            // An existing socket is closed before it is replaced, so the old connection is not
            // left open.
            if (socket != null) {
                Logger.debugAlt(TAG, "onConnect() BluetoothSocket is already connected");
                closeSocket(socket);
            }

            socket = device.createInsecureRfcommSocketToServiceRecord(PrintConstants.sppUuid);
            if (socket == null) {
                Logger.error(TAG, "onConnect() BluetoothSocket is null");
                return false;
            }

            socket.connect();
        } catch (Exception e) {
            Logger.error(TAG, "onConnect()", e);

            // Any failure during socket creation or connect closes a half-open socket before
            // returning false.
            try {
                if (socket != null) {
                    closeSocket(socket);
                }
            } catch (Exception e1) {
                Logger.error(TAG, "onConnect()", e1);
            }

            return false;
        }
        return true;
    }

    /**
     * 关闭连接
     */
    @Override
    protected void onRelease() {
        try {
            if (socket != null) {
                closeSocket(socket);
            }
        } catch (Exception e) {
            Logger.error(TAG, "onRelease()", e);
        }
    }

    /**
     * 发送数据
     *
     * @param data
     * @return
     */
    @Override
    protected boolean onTransmit(byte[] data) {
        if (socket == null) {
            Logger.error(TAG, MessageFormat.format("onTransmit() BluetoothDevice is null, address is {0}", address));
            return false;
        }

        try {
            // 获取输出流
            OutputStream outputStream = socket.getOutputStream();
            // 将数据转换成输入流
            ByteArrayInputStream inputStream = new ByteArrayInputStream(data);

            // The data is sent in 1024-byte chunks. For 2500 bytes the writes are 1024, 1024 and
            // 452, with 200 ms sleeps between them, then a flush and one more 200 ms sleep.
            byte[] bytes = new byte[1024];
            while (inputStream.available() > 0) {
                Arrays.fill(bytes, (byte) 0);
                // Only the count returned by read is written, so the zero fill on the line above
                // never reaches the output.
                outputStream.write(bytes, 0, inputStream.read(bytes, 0, bytes.length));
                if (inputStream.available() > 0) {
                    Thread.sleep(200);
                }
            }
            outputStream.flush();
            // The final pause runs after the flush and before returning true.
            Thread.sleep(200);
        } catch (Exception e) {
            Logger.error(TAG, "onTransmit()", e);
            return false;
        }
        return true;
    }

    /**
     * 关闭蓝牙连接
     *
     * @param socket
     */
    private synchronized void closeSocket(final BluetoothSocket socket) {
        if (socket == null) {
            return;
        }

        // Only on API levels 17 through 20 is the socket's file descriptor closed by reflection
        // before close() is called.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1 && Build.VERSION.SDK_INT <= Build.VERSION_CODES.KITKAT_WATCH) {
            try {
                forceCloseFd(socket);
            } catch (final Exception ignored) {
                Log.d("BluetoothChannel", "Exception during BluetoothSocket close fd " + ignored.toString());
            }
        }

        try {
            socket.close();
        } catch (final Exception ignored) {
            Log.d("BluetoothChannel", "Exception during BluetoothSocket close: " + ignored.toString());
        }

    }

    private void forceCloseFd(final BluetoothSocket socket) throws IOException {
        ParcelFileDescriptor pfd = null;
        Field field = null;
        try {
            // mPfd is a private field of BluetoothSocket, read by reflection. If the read fails,
            // pfd stays null and no forced close happens.
            field = socket.getClass().getDeclaredField("mPfd");
            field.setAccessible(true);
            pfd = (ParcelFileDescriptor) field.get(socket);
        } catch (final Exception e) {
            Log.d("BluetoothChannel", "Exception getting mPfd in cleanCloseFix(): " + e.toString());
        }

        if (pfd != null) {
            pfd.close();

            try {
                // The field is cleared after the descriptor is closed, so the following
                // socket.close() does not act on that descriptor again.
                field.set(socket, null);
            } catch (final Exception e) {
                Log.d("BluetoothChannel", "Exception setting mPfd = null in closeFD" + e.toString());
            }
        }
    }

    /**
     * 获取当前设备的打印状态
     *
     * @return
     */
    @Override
    protected PrintDriverStatus onMonitor() {
        // Always returns OK; the device is never queried.
        return PrintDriverStatus.OK;
    }
}
