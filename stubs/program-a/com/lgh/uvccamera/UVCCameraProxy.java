// Stand-in for the LGH UVC camera library (com.lgh.uvccamera fork, not served by any registry).
// It finds USB video-class devices through UsbManager, asks for the permission, opens the device
// and reports each step to the ConnectCallback. The stand-in has no UVC video stream: a picture is
// an empty frame of the preview size, checked for blur, saved as JPEG and handed to the
// PictureCallback; no preview frames are delivered and the camera button never fires.
package com.lgh.uvccamera;

import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.hardware.usb.UsbConstants;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbDeviceConnection;
import android.hardware.usb.UsbManager;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.view.Surface;

import com.lgh.uvccamera.callback.ConnectCallback;
import com.lgh.uvccamera.callback.PhotographCallback;
import com.lgh.uvccamera.callback.PictureCallback;
import com.lgh.uvccamera.callback.PreviewCallback;
import com.lgh.uvccamera.config.CameraConfig;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Unlike the library, which opens and streams the camera through its native UVC code, opening here
 * only needs the UsbDeviceConnection from connectDevice and sets flags that startPreview and
 * takePicture check.
 */
public class UVCCameraProxy {
    private static final String ACTION_USB_PERMISSION = "com.lgh.uvccamera.USB_PERMISSION";

    private final Context context;
    private final UsbManager usbManager;
    private final CameraConfig config = new CameraConfig();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    private ConnectCallback connectCallback;
    private PreviewCallback previewCallback;
    private PhotographCallback photographCallback;
    private PictureCallback pictureCallback;
    private BlurDetector blurDetector = new BlurDetector();
    private double blurThreshold;
    private int blurRetryTimes = 1;

    private UsbDevice device;
    private UsbDeviceConnection connection;
    private Surface previewSurface;
    private int previewWidth = 640;
    private int previewHeight = 480;
    private int minFps;
    private int maxFps;
    private int frameFormat;
    private float bandwidthFactor;
    private boolean opened;
    private boolean previewing;
    private volatile boolean pictureWanted;
    private boolean receiverRegistered;

    private final BroadcastReceiver usbReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context c, Intent intent) {
            UsbDevice usbDevice = intent.getParcelableExtra(UsbManager.EXTRA_DEVICE);
            String action = intent.getAction();
            if (ACTION_USB_PERMISSION.equals(action)) {
                if (connectCallback != null && usbDevice != null) {
                    connectCallback.onGranted(usbDevice, intent.getBooleanExtra(UsbManager.EXTRA_PERMISSION_GRANTED, false));
                }
            } else if (UsbManager.ACTION_USB_DEVICE_ATTACHED.equals(action)) {
                if (connectCallback != null && usbDevice != null && isCamera(usbDevice)) {
                    connectCallback.onAttached(attachedCameras());
                }
            } else if (UsbManager.ACTION_USB_DEVICE_DETACHED.equals(action)) {
                if (usbDevice != null && isCamera(usbDevice)) {
                    if (usbDevice.equals(device)) {
                        closeCamera();
                    }
                    if (connectCallback != null) {
                        connectCallback.onDetached(usbDevice);
                    }
                }
            }
        }
    };

    public UVCCameraProxy(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        this.usbManager = (UsbManager) this.context.getSystemService(Context.USB_SERVICE);
    }

    public CameraConfig getConfig() {
        return config;
    }

    /**
     * Listens for cameras coming and going; cameras already attached are reported on the main
     * thread right after this call.
     */
    public void setConnectCallback(ConnectCallback callback) {
        connectCallback = callback;
        registerReceiver();
        mainHandler.post(() -> {
            List<UsbDevice> cameras = attachedCameras();
            if (connectCallback != null && !cameras.isEmpty()) {
                connectCallback.onAttached(cameras);
            }
        });
    }

    public void setPreviewCallback(PreviewCallback callback) {
        previewCallback = callback;
    }

    public void setPhotographCallback(PhotographCallback callback) {
        photographCallback = callback;
    }

    public void setPictureTakenCallback(PictureCallback callback) {
        pictureCallback = callback;
    }

    public void setBlurDetector(BlurDetector detector) {
        blurDetector = detector;
    }

    /** A picture less sharp than threshold is taken again, up to retryTimes pictures in all. */
    public void setBlurCheck(double threshold, int retryTimes) {
        blurThreshold = threshold;
        blurRetryTimes = retryTimes;
    }

    /**
     * Only width and height are used, as the size of the blank picture; the rest is stored and
     * read nowhere, where the library hands all of it to the camera.
     */
    public void setPreviewSize(int width, int height, int minFps, int maxFps, int frameFormat, float bandwidthFactor) {
        previewWidth = width;
        previewHeight = height;
        this.minFps = minFps;
        this.maxFps = maxFps;
        this.frameFormat = frameFormat;
        this.bandwidthFactor = bandwidthFactor;
    }

    /**
     * Kept but never drawn to; the library shows the camera stream on this surface.
     */
    public void setPreviewDisplay(Surface surface) {
        previewSurface = surface;
    }

    public boolean hasUsbCamera() {
        return !attachedCameras().isEmpty();
    }

    public void requestPermission(UsbDevice usbDevice) {
        if (usbManager == null || usbDevice == null) {
            return;
        }
        if (usbManager.hasPermission(usbDevice)) {
            if (connectCallback != null) {
                connectCallback.onGranted(usbDevice, true);
            }
            return;
        }
        Intent intent = new Intent(ACTION_USB_PERMISSION).setPackage(context.getPackageName());
        int flags = Build.VERSION.SDK_INT >= 31 ? PendingIntent.FLAG_MUTABLE : 0;
        usbManager.requestPermission(usbDevice, PendingIntent.getBroadcast(context, 0, intent, flags));
    }

    public void connectDevice(UsbDevice usbDevice) {
        if (usbManager == null || usbDevice == null) {
            return;
        }
        UsbDeviceConnection opened = usbManager.openDevice(usbDevice);
        if (opened == null) {
            return;
        }
        if (connection != null) {
            connection.close();
        }
        device = usbDevice;
        connection = opened;
        if (connectCallback != null) {
            connectCallback.onConnected(usbDevice);
        }
    }

    public void openCamera() {
        if (connection == null) {
            return;
        }
        opened = true;
        if (connectCallback != null) {
            connectCallback.onCameraOpened();
        }
    }

    /**
     * Only sets a flag, read nowhere else; the library starts the UVC stream here.
     */
    public void startPreview() {
        if (opened) {
            previewing = true;
        }
    }

    /** Takes a picture on a worker thread; the callback hears of it on the main thread. */
    public void takePicture() {
        if (!opened) {
            return;
        }
        pictureWanted = true;
        final int width = previewWidth;
        final int height = previewHeight;
        final double threshold = blurThreshold;
        final int attempts = Math.max(1, blurRetryTimes);
        new Thread(() -> {
            Bitmap bitmap = null;
            for (int i = 0; i < attempts && pictureWanted; i++) {
                // Each frame is a blank bitmap, whose sharpness is 0 because every Laplacian is 0
                // and so is the variance; with a threshold above 0 all attempts count as blurry
                // and the last blank frame is still saved and delivered, where the library
                // captures a camera frame.
                bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
                if (!blurDetector.isBlurry(bitmap, threshold)) {
                    break;
                }
            }
            if (!pictureWanted || bitmap == null) {
                return;
            }
            final Bitmap picture = bitmap;
            final String path = save(picture);
            mainHandler.post(() -> {
                if (!pictureWanted || pictureCallback == null) {
                    return;
                }
                pictureWanted = false;
                if (path != null) {
                    pictureCallback.onPictureTaken(path);
                }
                pictureCallback.onPictureBitmap(picture);
            });
        }, "uvc-picture").start();
    }

    public void stopPicture() {
        pictureWanted = false;
    }

    public void closeCamera() {
        pictureWanted = false;
        previewing = false;
        opened = false;
        if (connection != null) {
            connection.close();
            connection = null;
        }
        device = null;
    }

    public void unregisterReceiver() {
        if (receiverRegistered) {
            context.unregisterReceiver(usbReceiver);
            receiverRegistered = false;
        }
    }

    private void registerReceiver() {
        if (receiverRegistered) {
            return;
        }
        IntentFilter filter = new IntentFilter(ACTION_USB_PERMISSION);
        filter.addAction(UsbManager.ACTION_USB_DEVICE_ATTACHED);
        filter.addAction(UsbManager.ACTION_USB_DEVICE_DETACHED);
        if (Build.VERSION.SDK_INT >= 33) {
            context.registerReceiver(usbReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            context.registerReceiver(usbReceiver, filter);
        }
        receiverRegistered = true;
    }

    private List<UsbDevice> attachedCameras() {
        List<UsbDevice> cameras = new ArrayList<>();
        if (usbManager == null) {
            return cameras;
        }
        for (UsbDevice usbDevice : usbManager.getDeviceList().values()) {
            if (isCamera(usbDevice)) {
                cameras.add(usbDevice);
            }
        }
        return cameras;
    }

    /** A USB video-class device that passes the vendor and product filters (0 = any). */
    private boolean isCamera(UsbDevice usbDevice) {
        if (config.getVendorId() != 0 && usbDevice.getVendorId() != config.getVendorId()) {
            return false;
        }
        if (config.getProductId() != 0 && usbDevice.getProductId() != config.getProductId()) {
            return false;
        }
        if (usbDevice.getDeviceClass() == UsbConstants.USB_CLASS_VIDEO) {
            return true;
        }
        for (int i = 0; i < usbDevice.getInterfaceCount(); i++) {
            if (usbDevice.getInterface(i).getInterfaceClass() == UsbConstants.USB_CLASS_VIDEO) {
                return true;
            }
        }
        return false;
    }

    /** Saves the picture as JPEG in the configured folder (absolute, or under the app's files). */
    private String save(Bitmap picture) {
        String dirName = config.getDirName();
        File dir;
        if (dirName != null && dirName.startsWith("/")) {
            dir = new File(dirName);
        } else {
            File base = context.getExternalFilesDir(null);
            dir = new File(base != null ? base : context.getFilesDir(), dirName == null ? "" : dirName);
        }
        if (!dir.isDirectory() && !dir.mkdirs()) {
            return null;
        }
        File file = new File(dir, System.currentTimeMillis() + ".jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            picture.compress(Bitmap.CompressFormat.JPEG, 90, out);
            return file.getAbsolutePath();
        } catch (IOException e) {
            return null;
        }
    }
}
