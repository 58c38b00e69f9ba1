/*
 * Drives one USB camera through UVCCameraProxy. init reads the capture size and blur settings from
 * ConfigUtil, and initUVCCamera registers callbacks so that an attached device leads in turn to a
 * permission request, connection, opening and a preview that uses those settings. The connect
 * callbacks write the connection and open status fields, which the two status getters read.
 * takePicture stores a listener that the proxy's bitmap callback forwards to, and openCamera
 * stores a listener that fires once on the next camera open. Call init before initUVCCamera,
 * because the ImageReader and preview size take their dimensions from the fields init sets.
 */
package com.jalririx.freshgoodsdistinguishsdk.business;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.ImageFormat;
import android.hardware.usb.UsbDevice;
import android.media.ImageReader;
import android.util.Log;

import com.lgh.uvccamera.callback.PictureCallback;
import com.lgh.uvccamera.config.CameraConfig;
import com.lgh.uvccamera.UVCCameraProxy;

import com.shuilan.loglib.CLog;
import com.jalririx.freshgoodsdistinguishsdk.utils.ConfigUtil;

import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class UVCCameraManager {
    private static final String TAG = "UVCCameraManager";

    /**
     * The connect and open constants share the codes 1 and 2, so a returned int only has meaning
     * together with the getter that produced it.
     */
    protected static final int DEVICE_CONNECT_TRUE = 1;
    protected static final int DEVICE_CONNECT_FALSE = 2;
    protected static final int CAMERA_OPEN_TRUE = 1;
    protected static final int CAMERA_OPEN_FALSE = 2;

    private UVCCameraProxy mUVCCamera = null;

    /**
     * Given to the proxy as its preview display; a new one replaces it on every initUVCCamera, and
     * closeCamera sets it to null, so the getter can return null.
     */
    private ImageReader mImageReaderForVideo;
    private int mDeviceConnectStatus = DEVICE_CONNECT_FALSE;
    private int mCameraOpenStatus = CAMERA_OPEN_FALSE;
    private int mWidth;
    private int mHeight;
    /**
     * Read once in init and applied through setBlurCheck each time the camera opens, so new config
     * values apply only after init runs again and the camera reopens.
     */
    private double mBluryThreshold;
    private int mBluryRetryMaxTime;

    private PictureCallbackManager mPictureCallback;
    private OpenCameraCallbackManager mOpenCameraCallback;

    private Context mContext;
    private String mPath;
    /**
     * When true, initUVCCamera and takePicture return without doing anything.
     */
    private boolean mIsNoUsb = false;


    public ImageReader getmImageReaderForVideo() {
        return mImageReaderForVideo;
    }

    ExecutorService mExecutorService = Executors.newFixedThreadPool(1);

    /**
     * The context is not stored here; only initUVCCamera records the context that openCamera later
     * reuses.
     */
    public UVCCameraManager(Context context) {
        if (mUVCCamera == null) {
            mUVCCamera = new UVCCameraProxy(context);
        }
    }

    /**
     * With nothing configured, the capture size is 640 by 480, the blur threshold is 0.0 and the
     * check count is 1.
     */
    public void init() {
        CLog.d("UVCCameraManager()");

        // 画像サイズ設定値を読み込む。未設定時はデフォルト値640, 480を取得する
        mWidth = ConfigUtil.getCaptureWidth(640);
        CLog.d("mWidth:"+mWidth);
        mHeight = ConfigUtil.getCaptureHeight(480);
        CLog.d("mHeight:"+mHeight);

        // image_blur_threshold
        mBluryThreshold = ConfigUtil.getCaptureCheckBluryThreshold(0.0);
        CLog.d("mBluryThreshold:"+mBluryThreshold);

        // image_blur_checks
        mBluryRetryMaxTime = ConfigUtil.getCaptureCheckBluryTimes(1);
        CLog.d("mBluryRetryMaxTime:"+mBluryRetryMaxTime);
    }

    protected void initUVCCamera(Context context) {
        initUVCCamera(context, null);
    }

    /**
     * Stores the context and path so openCamera can rerun this method with the same arguments.
     * Each call replaces every callback and the reader. Connection starts only when the proxy
     * reports devices through onAttached.
     */
    protected void initUVCCamera(Context context, String path) {
        if (mIsNoUsb) {
            return;
        }
        Log.d(TAG, "initUVCCamera");

        // global変数に設定
        mContext = context;
        mPath = path;

        // config
        if (mUVCCamera == null) {
            mUVCCamera = new UVCCameraProxy(mContext);
        }

        // パス変更の場合
        setUVCCameraConfig(mPath);

        mUVCCamera.setConnectCallback(new com.lgh.uvccamera.callback.ConnectCallback() {

            @Override
            public void onAttached(List<UsbDevice> attachedDevices) {
                Log.d(TAG, "onAttached:");
                // A null or empty list leaves the status unchanged and requests no permission;
                // when several devices are attached, only the first is used.
                if (attachedDevices == null || attachedDevices.isEmpty()) {
                    return;
                }
                mDeviceConnectStatus = DEVICE_CONNECT_TRUE;
                mUVCCamera.requestPermission(attachedDevices.get(0));
            }

            @Override
            public void onGranted(UsbDevice usbDevice, boolean granted) {
                Log.d(TAG, "onGranted:");
                // If permission is denied the chain stops here, and the connect status stays
                // DEVICE_CONNECT_TRUE while the camera stays closed.
                if (granted) {
                    mUVCCamera.connectDevice(usbDevice);
                }
            }

            @Override
            public void onConnected(UsbDevice usbDevice) {
                Log.d(TAG, "onConnected:");
                mUVCCamera.openCamera();
            }

            @Override
            public void onCameraOpened() {
                Log.d(TAG, "onCameraOpened:");
                mCameraOpenStatus = CAMERA_OPEN_TRUE;
                // The listener is cleared after one call, so a later reopen without a new
                // openCamera call notifies no one.
                if (mOpenCameraCallback != null) {
                    mOpenCameraCallback.onCameraOpened();
                    mOpenCameraCallback = null;
                }

                // blur画像チェック
                // image_blur_threshold
                // image_blur_checks
                mUVCCamera.setBlurCheck(mBluryThreshold, mBluryRetryMaxTime);
                // Blur checking and size are set before startPreview so that the preview starts
                // with the configured values.
                mUVCCamera.setPreviewSize(mWidth, mHeight, 1,
                        31, 0, 1.0f);
                mUVCCamera.startPreview();

            }

            @Override
            public void onDetached(UsbDevice usbDevice) {
                Log.d(TAG, "onDetached()");
                // Only the connection status is reset; the open status keeps its value until
                // closeCamera.
                mDeviceConnectStatus = DEVICE_CONNECT_FALSE;
            }

        });
        mUVCCamera.setPreviewCallback(new com.lgh.uvccamera.callback.PreviewCallback() { @Override public void onPreviewFrame(byte[] yuv) { } });
        mUVCCamera.setPhotographCallback(new com.lgh.uvccamera.callback.PhotographCallback() {
            @Override
            public void onPhotographClick() {
                Log.d(TAG, "onPhotographClick:");
            }
        });
        mUVCCamera.setBlurDetector(new com.lgh.uvccamera.BlurDetector());
        // Bitmaps go to whichever listener takePicture stored last; any exception it throws is
        // logged and not passed back into the proxy.
        mUVCCamera.setPictureTakenCallback(new PictureCallback() {
            @Override
            public void onPictureTaken(String savePath) {
                Log.d(TAG, "onPictureTaken:" + savePath);
            }

            @Override
            public void onPictureBitmap(Bitmap bitmap) {
                try {
                    if (mPictureCallback != null) {
                        mPictureCallback.onPictureTaken(bitmap);
                    }
                } catch (Exception e) {
                    CLog.e("onPictureBitmap Error: " + e.toString());
                }
            }
        });

        ImageReader oldImageReader = mImageReaderForVideo;
        // A JPEG reader holding up to 2 images. The proxy is switched to the new surface before
        // the previous reader is closed.
        mImageReaderForVideo = ImageReader.newInstance(mWidth, mHeight, ImageFormat.JPEG, 2);
        mUVCCamera.setPreviewDisplay(mImageReaderForVideo.getSurface());
        if (oldImageReader != null) {
            oldImageReader.close();
        }
    }

    /**
     * Recreates the proxy if unInitUVCCamera cleared it, so this check works at any point in the
     * lifecycle.
     */
    public boolean hasUsbCamera(Context context) {
        if (mUVCCamera == null) {
            mUVCCamera = new UVCCameraProxy(context);
        }
        return mUVCCamera.hasUsbCamera();
    }

    /**
     * The open status is reset only when a proxy exists; the reader is closed and set to null in
     * either case.
     */
    protected void closeCamera() {
        Log.d(TAG, "closeCamera:");
        if (mUVCCamera != null) {
            mUVCCamera.closeCamera();
            mUVCCamera.unregisterReceiver();
            mCameraOpenStatus = CAMERA_OPEN_FALSE;
        }
        if (mImageReaderForVideo != null) {
            mImageReaderForVideo.close();
            mImageReaderForVideo = null;
        }
    }

    protected int getDeviceConnectStatus() {
        Log.d(TAG, "getDeviceConnectStatus:" + mDeviceConnectStatus);
        return mDeviceConnectStatus;
    }

    protected int getCameraStatus() {
        Log.d(TAG, "getCameraStatus:" + mCameraOpenStatus);
        return mCameraOpenStatus;
    }

    /**
     * Replaces any earlier listener. With no proxy, the listener is not stored and no picture is
     * requested.
     */
    protected void takePicture(PictureCallbackManager callback) {
        if (mIsNoUsb) {
            return;
        }
        if (mUVCCamera != null) {
            mPictureCallback = null;
            mPictureCallback = callback;
            mUVCCamera.takePicture();
        }
    }

    /**
     * Clearing the listener first means any bitmap delivered after this call is dropped by the
     * null check in onPictureBitmap.
     */
    protected void stopPicture() {
        Log.d(TAG, "stopPicture:");
        if (mUVCCamera != null) {
            mPictureCallback = null;
            mUVCCamera.stopPicture();
        }
    }

    protected void setNoUsb(boolean noUsb) {
        this.mIsNoUsb = noUsb;
    }

    /**
     * After this, openCamera stores its listener but does nothing else until hasUsbCamera or
     * initUVCCamera creates a proxy again.
     */
    protected void unInitUVCCamera() {
        closeCamera();
        mUVCCamera = null;
    }
    /**
     * Reruns initUVCCamera with the stored context and path, which registers the callbacks again;
     * the listener fires from onCameraOpened.
     */
    protected void openCamera(OpenCameraCallbackManager callback) {
        Log.d(TAG, "openCamera:");
        mOpenCameraCallback = callback;
        if (mUVCCamera != null) {
            initUVCCamera(mContext, mPath);
        }
    }

    /**
     * UVCCamera コンフィグ
     * パスも再設定可能
     */
    public void setUVCCameraConfig(String path) {
        // Has no effect while there is no proxy; a null path leaves the previously set directory
        // name in place.
        if (mUVCCamera != null) {
            CameraConfig config = mUVCCamera.getConfig();

            // ポート切替を許可しない
            config.isDebug(false);

            // product check無効
            config.setProductId(0);

            // vendor check無効
            config.setVendorId(0);

            if (path != null) {
                config.setDirName(path);
            }

        }
    }

    /**
     * Only stores the path; it reaches the camera config at the next initUVCCamera or openCamera.
     */
    public void setmPath(String mPath) {
        this.mPath = mPath;
    }

    public String getmPath() {
        return mPath;
    }

    /**
     * 写真を撮る後のコールバック
     */
    public interface PictureCallbackManager {
        void onPictureTaken(Bitmap bitmap);
    }

    /**
     * カメラを開く後のコールバック
     */
    public interface OpenCameraCallbackManager {
        void onCameraOpened();
    }

}
