/*
 * Keeps one camera streaming preview frames into an ImageReader and hands out the newest frame as
 * a Bitmap. init gets the camera service, starts a background HandlerThread and calls openCamera.
 * openCamera takes a one-permit semaphore and asks the system to open a device. The state callback
 * gives that permit back and starts a repeating preview request, and the image listener converts
 * each frame from YUV to NV21 to a Bitmap kept in mBitmap. mCameraError gates takePicture: it is
 * true after init, false once the device opens, and true again on any device, session or request
 * failure.
 */
package com.jalririx.freshgoodsdistinguishsdk.business;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.ImageFormat;
import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CameraCaptureSession;
import android.hardware.camera2.CameraDevice;
import android.hardware.camera2.CameraManager;
import android.hardware.camera2.CaptureRequest;
import android.media.Image;
import android.media.ImageReader;
import android.os.Handler;
import android.os.HandlerThread;
import android.util.Log;
import android.view.Surface;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.shuilan.loglib.CLog;
import com.jalririx.freshgoodsdistinguishsdk.exception.CameraException;
import com.jalririx.freshgoodsdistinguishsdk.utils.ConfigUtil;
import com.jalririx.freshgoodsdistinguishsdk.utils.ImageUtils;
import com.jalririx.freshgoodsutil.NV21ToBitmap;

import java.util.Arrays;
import java.util.concurrent.Semaphore;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

public class Camera2Manager {
    private static final String TAG = "Camera2Manager";
    /**
     * Preview size used both for the ImageReader buffers and for the NV21-to-Bitmap conversion;
     * both are set by init.
     */
    private int mWidth;
    private int mHeight;
    private Context mContext;
    /**
     * Lock to protect cameraDevice
     */
    private Semaphore mCameraOpenCloseLock;
    /**
     * True while the permit taken by openCamera has not yet been handed back.
     */
    private final AtomicBoolean mOpenPermitHeld = new AtomicBoolean(false);
    /**
     * The ID of the current CameraDevice
     */
    private String mCameraId;
    /**
     * A CameraCaptureSession for camera preview.
     */
    private CameraCaptureSession mCaptureSession;
    /**
     * A reference to the opened CameraDevice.
     */
    private CameraDevice mCameraDevice;

    /**
     * CaptureRequest.Builder for the camera preview
     */
    private CaptureRequest.Builder mPreviewRequestBuilder;

    /**
     * A {@link Handler} for running tasks in the background.
     */
    private Handler mBackgroundHandler;

    /**
     * An additional thread for running tasks that shouldn't block the UI.
     */
    private HandlerThread mBackgroundThread;

    /**
     * Device callbacks run on the background thread, because mBackgroundHandler is passed to
     * manager.openCamera.
     */
    private final CameraDevice.StateCallback mStateCallback = new CameraDevice.StateCallback() {

        @Override
        public void onOpened(@NonNull CameraDevice cameraDevice) {
            CLog.i("onOpened");
            // This method is called when the camera is opened.  We start camera preview here.
            releaseOpenPermit();
            // The device is stored before createCameraPreviewSession runs, because that method
            // reads mCameraDevice to build the request and the session; clearing mCameraError here
            // lets takePicture deliver frames again.
            mCameraDevice = cameraDevice;
            mCameraError = false;
            createCameraPreviewSession();
        }

        @Override
        public void onClosed(CameraDevice camera) {
            super.onClosed(camera);
            CLog.e("onClosed");
        }

        @Override
        public void onDisconnected(@NonNull CameraDevice cameraDevice) {
            CLog.e("CameraDeviceonDisconnected");
            CLog.e("cameraDevice is null?:" + (cameraDevice == null));
            // errorRelease hands back a permit still held from openCamera before closeCamera runs,
            // so closeCamera's acquire does not wait on the permit taken by the failed open.
            errorRelease();
            CLog.e("errorRelease");
            closeCamera();
            CLog.e("closeCamera");
            // The device passed in is closed directly as well, since mCameraDevice is set only in
            // onOpened and may still be null when opening fails.
            cameraDevice.close();
            CLog.e("cameraDevice close");
        }

        @Override
        public void onError(@NonNull CameraDevice cameraDevice, int error) {
            CLog.e("CameraDeviceonError:" + error);
            CLog.e("cameraDevice is null?:" + (cameraDevice == null));
            errorRelease();
            CLog.e("errorRelease");
            closeCamera();
            CLog.e("closeCamera");
            cameraDevice.close();
            CLog.e("cameraDevice close");
        }

        // Clearing mBitmap keeps a frame from before the failure from being handed out after a
        // later reopen.
        private void errorRelease() {
            releaseOpenPermit();
            mCameraError = true;
            mBitmap = null;
        }

        private void createCameraPreviewSession() {
            try {
                CLog.i("createCameraPreviewSession");
                // We set up a CaptureRequest.Builder with the output Surface.
                mImageReader = ImageReader.newInstance(mWidth, mHeight, ImageFormat.YUV_420_888, 2);

                mImageReader.setOnImageAvailableListener(
                        mOnImageAvailableListener, mBackgroundHandler);

                Surface surface = mImageReader.getSurface();
                mPreviewRequestBuilder = mCameraDevice.createCaptureRequest(CameraDevice.TEMPLATE_PREVIEW);
                mPreviewRequestBuilder.addTarget(surface);
                // The ImageReader surface is the session's only output, so frames reach nothing
                // but the listener; with a null handler the session callbacks use the looper of
                // the calling thread, which here is the background thread.
                mCameraDevice.createCaptureSession(Arrays.asList(surface),
                        new CameraCaptureSession.StateCallback() {
                        @Override
                        public void onConfigured(@NonNull CameraCaptureSession cameraCaptureSession) {
                            CLog.i("onConfigured");
                            // The camera is already closed
                            if (mCameraDevice == null) {
                                return;
                            }
                            CLog.i("mCaptureSessionSet");
                            // When the session is ready, we start displaying the preview.
                            mCaptureSession = cameraCaptureSession;
                            try {
                                CLog.i("mCaptureSessionConfig");
                                // Auto focus should be continuous for camera preview.
                                mPreviewRequestBuilder.set(CaptureRequest.CONTROL_AF_MODE,
                                        CaptureRequest.CONTROL_AF_MODE_CONTINUOUS_PICTURE);
                                // Finally, we start displaying the camera preview.
                                mPreviewRequest = mPreviewRequestBuilder.build();
                                // No capture callback is set, so frames are seen only through the
                                // ImageReader listener; if this call fails, the camera is marked
                                // as errored and the next takePicture reopens it.
                                mCaptureSession.setRepeatingRequest(mPreviewRequest,
                                        null, mBackgroundHandler);
                                CLog.i("setRepeatingRequest");
                            } catch (CameraAccessException e) {
                                e.printStackTrace();
                                mCameraError = true;
                            }
                        }

                        @Override
                        public void onConfigureFailed(
                                @NonNull CameraCaptureSession cameraCaptureSession) {
                            CLog.e("onConfigureFailed");
                            mCameraError = true;
                        }
                    }, null
                );
            } catch (CameraAccessException e) {
                e.printStackTrace();
                mCameraError = true;
            }
        }

    };
    /**
     * An {@link ImageReader} that handles live preview.
     */
    private ImageReader mImageReader;
    /**
     * This a callback object for the {@link ImageReader}. "onImageAvailable" will be called when a
     * new preview frame is ready; the frame is kept as the latest bitmap.
     */
    private final ImageReader.OnImageAvailableListener mOnImageAvailableListener
            = reader -> {
        // mBitmap is assigned only after conversion succeeds, so a frame that fails is logged and
        // the previous bitmap stays.
        if (reader != null) {
            try {
                // acquireLatestImage drops older queued images, so only the newest frame is
                // converted.
                Image image = reader.acquireLatestImage();
                if (image != null) {
                    // 2: NV21 output layout
                    byte[] data = ImageUtils.getDataFromImage(image, 2);
                    mBitmap = this.mNV21ToBitmap.nv21ToBitmap(data, mWidth, mHeight);
                    // Closing returns the buffer to the reader, which holds at most two images.
                    image.close();
                }
            } catch (Exception e) {
                Log.e(TAG, "onImageAvailable error:" + e);
            }
        }
    };
    private NV21ToBitmap mNV21ToBitmap;
    /*
     * 摄像头诊断
     */
    private double mBluryThreshold = 0;
    /**
     * Threshold and retry limit are read from configuration in the constructor, with defaults 0.0
     * and 1; mBluryRetryTime is returned by getmBluryRetryTime and reset to 0 by stopPicture.
     */
    private int mBluryRetryMaxTime = 1;
    private int mBluryRetryTime = 0;
    /**
     * Set true by init and by every failure path, and false only in onOpened; takePicture delivers
     * a frame only while it is false.
     */
    private boolean mCameraError;
    /**
     * Newest converted frame; it is null before the first frame arrives and after an error, and
     * takePicture passes it on as it is, null included.
     */
    private Bitmap mBitmap;
    private CaptureRequest mPreviewRequest;
    private CameraAvailabilityCallback mAvailabilityCallback;
    /**
     * Created by initManager when still null, and fetched again on every openCamera call.
     */
    private CameraManager manager;

    /**
     * The one-permit semaphore serializes opening against closing: openCamera holds it until a
     * device callback returns it, and closeCamera holds it while tearing down.
     */
    public Camera2Manager() {
        mCameraOpenCloseLock = new Semaphore(1);
        mBluryThreshold = ConfigUtil.getCaptureCheckBluryThreshold(0.0);
        CLog.d("mBluryThreshold:" + mBluryThreshold);
        mBluryRetryMaxTime = ConfigUtil.getCaptureCheckBluryTimes(1);
        CLog.d("mBluryRetryMaxTime:" + mBluryRetryMaxTime);
    }

    /**
     * Works without init; returns false when the service lists no camera or the query throws.
     */
    public boolean hasCamera(Context context) {
        initManager(context);
        try {
            String[] cameraIdList = manager.getCameraIdList();
            return cameraIdList.length > 0;
        } catch (Exception e) {
            CLog.d("hasCamera error:" + e.toString());
        }
        return false;
    }

    public NV21ToBitmap getmNV21ToBitmap() {
        return mNV21ToBitmap;
    }

    /**
     * Returns false without the permission, with no camera, or when the open request fails. It
     * returns true once the request is sent, before the device is actually open.
     */
    public boolean init(Context context, int mWidth, int mHeight) {
        this.mContext = context;
        initManager(context);
        this.mWidth = mWidth;
        this.mHeight = mHeight;

        startBackgroundThread();
        mNV21ToBitmap = new NV21ToBitmap(mContext);
        mCameraError = true;
        mAvailabilityCallback = new CameraAvailabilityCallback();
        return openCamera();
    }

    /**
     * The camera is closed while the background thread still runs; after that, the thread's
     * already-due messages finish and the thread is joined.
     */
    public void unInit() {
        closeCamera();
        stopBackgroundThread();
    }

    /**
     * On a healthy camera the callback runs on the caller's thread with the newest frame.
     * Otherwise a permit still held by an unfinished open is released so closeCamera does not wait
     * on it. The camera is then closed and reopened under this object's monitor, and
     * CameraException is thrown; the reopen's result is not checked.
     */
    public void takePicture(PictureCallbackManager callbackManager) throws CameraException {
        if (!mCameraError) {
            callbackManager.onPictureTaken(mBitmap);
        } else {
            releaseOpenPermit();
            synchronized (this) {
                closeCamera();
                openCamera();
            }
            throw new CameraException("camera error");
        }
    }

    public int getmBluryRetryTime() {
        return mBluryRetryTime;
    }

    public void stopPicture() {
        mBluryRetryTime = 0;
    }

    private void initManager(Context context) {
        if (manager == null) {
            manager = (CameraManager) context.getSystemService(Context.CAMERA_SERVICE);
        }
    }

    /**
     * Opens the camera specified by {@link Camera2Manager#mCameraId}.
     */
    @SuppressLint("MissingPermission")
    private boolean openCamera() {
        // Returns false at once when the CAMERA permission is not granted.
        if (ContextCompat.checkSelfPermission(mContext,
                Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            return false;
        }
        try {
            manager = (CameraManager) mContext.getSystemService(Context.CAMERA_SERVICE);
            String[] cameraIds = manager.getCameraIdList();
            // The availability callback is registered on every open and unregistered in
            // closeCamera; it can change mCameraId for the next open.
            manager.registerAvailabilityCallback(mAvailabilityCallback, mBackgroundHandler);
            if (cameraIds.length > 0) {
                // The first listed id is used only when no id has been chosen yet; after that, the
                // earlier choice or the id from the availability callback is used.
                if (mCameraId == null) {
                    mCameraId = cameraIds[0];
                }
                CLog.d("openCamera cameraId:" + mCameraId);
                // Waits at most 2.5 seconds for the permit; on timeout, the thrown CameraException
                // falls into the generic catch, which closes the camera and returns false.
                if (!mCameraOpenCloseLock.tryAcquire(2500, TimeUnit.MILLISECONDS)) {
                    CLog.e("openCamera tryAcquire 2500");
                    throw new CameraException("TopenCamera overime out waiting to lock: camera opening.");
                }
                // Marks that this call owns the permit, so that onOpened, errorRelease,
                // exceptionClose or takePicture can hand it back once.
                mOpenPermitHeld.set(true);
                CLog.d("openCamera start");
                manager.openCamera(mCameraId, mStateCallback, mBackgroundHandler);
                CLog.d("openCamera over");
                // true means only that the open request was queued; success or failure arrives
                // later on mStateCallback.
                return true;
            } else {
                CLog.d("openCamera nothing");
            }
            return false;
        } catch (InterruptedException e) {
            exceptionClose(e);
            // The interrupt status is restored after cleanup, so callers can still see it.
            Thread.currentThread().interrupt();
        } catch (Exception e) {
            exceptionClose(e);
        }
        return false;
    }

    private void exceptionClose(Exception e) {
        releaseOpenPermit();
        closeCamera();
        CLog.e("openCamera:" + e.toString());
    }

    private void releaseOpenPermit() {
        // compareAndSet releases the permit only once per successful tryAcquire, even when several
        // paths try to give it back.
        if (mOpenPermitHeld.compareAndSet(true, false)) {
            mCameraOpenCloseLock.release();
        }
    }

    /**
     * Closes the current CameraDevice.
     */
    private void closeCamera() {
        // Session, then device, then reader are closed in that order, each inside its own try
        // block, so a failure in one does not skip the rest.
        try {
            mCameraOpenCloseLock.acquire();
            manager.unregisterAvailabilityCallback(mAvailabilityCallback);
            closeCaptureSession();
            closeCameraDevice();
            closeImageReader();
        } catch (InterruptedException e) {
            CLog.e("closeCamera InterruptedException:" + e.toString());
            Thread.currentThread().interrupt();
        } catch (Exception e) {
            CLog.e("closeCamera error:" + e.toString());
        } finally {
            mCameraOpenCloseLock.release();
        }
    }

    /**
     * Stopping the repeating request and aborting captures has its own try block, so the session
     * is still closed and cleared if stopping throws.
     */
    private void closeCaptureSession() {
        try {
            CLog.i("mCaptureSession1");
            if (null != mCaptureSession) {
                CLog.i("mCaptureSession not null stopRepeating");
                mCaptureSession.stopRepeating();
                mCaptureSession.abortCaptures();
            }
        } catch (Exception e) {
            CLog.e("closeCamera stopRepeating error:" + e.toString());
        }

        try {
            CLog.i("mCaptureSession2");
            if (null != mCaptureSession) {
                CLog.i("mCaptureSessionclose");
                mCaptureSession.close();
                mCaptureSession = null;
            }
        } catch (Exception e) {
            CLog.i("closeCamera mCaptureSession error:" + e.toString());
        }
    }

    private void closeCameraDevice() {
        try {
            CLog.i("mCameraDevice");
            if (null != mCameraDevice) {
                CLog.i("mCameraDevice not null Close");
                mCameraDevice.close();
                mCameraDevice = null;
            }
        } catch (Exception e) {
            CLog.e("closeCamera mCameraDevice error:" + e.toString());
        }
    }

    private void closeImageReader() {
        try {
            CLog.i("mImageReader");
            if (null != mImageReader) {
                CLog.i("mImageReader close");
                mImageReader.close();
                mImageReader = null;
            }
        } catch (Exception e) {
            CLog.e("closeCamera mImageReader error:" + e.toString());
        }
    }

    /**
     * Starts a background thread and its {@link Handler}.
     */
    private void startBackgroundThread() {
        // An existing thread or handler is reused, so a repeated init does not start a second
        // thread.
        if (mBackgroundThread == null) {
            mBackgroundThread = new HandlerThread("CameraBackground");
            mBackgroundThread.start();
        }
        if (mBackgroundHandler == null) {
            mBackgroundHandler = new Handler(mBackgroundThread.getLooper());
        }

    }

    /**
     * Stops the background thread and its {@link Handler}.
     */
    private void stopBackgroundThread() {
        // quitSafely lets already-due messages finish before the looper stops, and join waits for
        // the thread to end; the fields are cleared only if both succeed.
        if (mBackgroundHandler != null) {
            try {
                mBackgroundThread.quitSafely();
                mBackgroundThread.join();
                mBackgroundThread = null;
                mBackgroundHandler = null;
            } catch (Exception e) {
                Log.e(TAG, "Camera stopBackgroundThread error:" + e.toString());
            }
        }
    }


    /**
     * Any camera becoming available overwrites mCameraId, so the next openCamera may open a camera
     * other than the first one listed.
     */
    private class CameraAvailabilityCallback extends CameraManager.AvailabilityCallback {
        @Override
        public void onCameraAvailable(@NonNull String cameraId) {
            super.onCameraAvailable(cameraId);
            mCameraId = cameraId;
        }
    }

    /**
     * Receives the newest frame, which may be null before the first frame arrives.
     */
    public interface PictureCallbackManager {
        void onPictureTaken(Bitmap bitmap);
    }
}
