/*
 * Registers this device with the push backend, removes that registration, and reports each result
 * to listeners held by XPushManager. Binding first checks that XpushSettings reports account data
 * as ready. If no device id is stored, it fetches one, stores it and chains the bind request onto
 * it; otherwise it binds directly. Unbinding clears the stored id on success and on both failure
 * paths. Results are observed on the Android main thread and passed out through the static notify
 * methods, which skip listeners whose soft references have been cleared.
 */
package com.sankuai.erp.xpush.device;

import android.text.TextUtils;

import com.sankuai.erp.xpush.XPushManager;
import com.sankuai.erp.xpush.net.ApiServices;
import com.sankuai.erp.xpush.net.ApiSubscriber;
import com.sankuai.erp.xpush.net.NetworkConfig;
import com.sankuai.erp.xpush.util.ELog;
import com.sankuai.erp.xpush.util.XpushSettings;

import java.lang.ref.SoftReference;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;

/**
 * 绑定设备
 */
public final class DeviceManager {

    private static final String TAG = "b";

    private DeviceManager() {
    }

    /**
     * 绑定设备接口, 用于推送中注册设备号
     */
    public static void bindDevice() {

        /** 设备与账号信息是否齐全 */
        if (!XpushSettings.isServerReady()) {
            // When not ready, no request is made and no listener is notified, so callers get no
            // failure callback in this case.
            ELog.error(TAG, "passport not login or not bind poi");
            return;
        }

        // Declared final so the anonymous flatMap function can read the app secret once the device
        // id arrives.
        final NetworkConfig cfg = XPushManager.getInstance().getConfig().getApiConfig();

        // An empty stored id, for example after unbindDevice cleared it, forces a fetch before the
        // bind.
        if (TextUtils.isEmpty(XpushSettings.getDeviceId())) {
            ApiServices.getInstance().getDeviceApi().getDeviceId()
                    .flatMap(new Func1() {
                        @Override
                        public Object call(Object s) {
                            // The raw Func1 passes an untyped value, which is cast to the device
                            // id string and replaced by the bind Observable.
                            return bindWithDeviceId((String) s);
                        }

                        public rx.Observable<String> bindWithDeviceId(String deviceId) {
                            // A fetched id of "0" or empty counts as failure: the error Observable
                            // ends the chain in the subscriber's failure callbacks, so no bind is
                            // sent and nothing is stored.
                            if (TextUtils.isEmpty(deviceId) || TextUtils.equals(deviceId, "0")) {
                                return rx.Observable.error(new Exception("return device id is 0 or empty"));
                            }
                            // The id is stored before the bind is sent, so if the bind then fails,
                            // the next bindDevice call skips the fetch and binds directly.
                            XpushSettings.setDeviceId(deviceId);
                            return ApiServices.getInstance().getDeviceApi().bind(cfg.getAppSecret(), true);
                        }
                    })
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new ApiSubscriber<String>() {
                        @Override
                        public void onData(String res) {
                            ELog.info(TAG, "bind device successful");
                            // The device id is re-read from settings, which now holds the value
                            // stored in the flatMap step.
                            notifyBindSuccess(XpushSettings.getDeviceId(), res);
                        }

                        @Override
                        public void onException(Throwable throwable) {
                            // A null throwable is reported with a placeholder message, and -1 is
                            // passed because no server status code is available here.
                            String msg = throwable == null ? "onHttpException" : throwable.getMessage();
                            ELog.error(TAG, "bind device error: " + msg);
                            notifyBindError(throwable, -1, msg);
                        }

                        @Override
                        public void onApiError(Throwable apiThrowable, int statusCode, String message) {
                            ELog.error(TAG, "bind device error:" + message);
                            notifyBindError(apiThrowable, statusCode, message);
                        }
                    });
        } else {
            // A stored id already exists, so only the bind request is made. The callbacks mirror
            // the fetch branch.
            ApiServices.getInstance().getDeviceApi().bind(cfg.getAppSecret(), true)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new ApiSubscriber<String>() {
                        @Override
                        public void onData(String d) {
                            ELog.info(TAG, "bind device successful");
                            notifyBindSuccess(XpushSettings.getDeviceId(), d);
                        }

                        @Override
                        public void onException(Throwable throwable) {
                            String msg = throwable == null ? "onHttpException" : throwable.getMessage();
                            ELog.error(TAG, "bind device error: " + msg);
                            notifyBindError(throwable, -1, msg);
                        }

                        @Override
                        public void onApiError(Throwable apiThrowable, int statusCode, String message) {
                            ELog.error(TAG, "bind device error:" + message);
                            notifyBindError(apiThrowable, statusCode, message);
                        }
                    });
        }
    }

    /**
     * Unlike bindDevice, this makes no readiness check, so the request is sent whenever it is
     * called.
     */
    public static void unbindDevice() {

        NetworkConfig cfg = XPushManager.getInstance().getConfig().getApiConfig();

        ApiServices.getInstance()
                .getDeviceApi()
                .unbind(cfg.getAppSecret())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiSubscriber<Boolean>() {
                    @Override
                    public void onData(Boolean d) {
                        // Success is reported whatever Boolean value the server returns.
                        ELog.info(TAG, "unbind device successful");
                        // The stored id is cleared here and on both failure paths, so a later
                        // bindDevice always fetches a fresh id.
                        XpushSettings.setDeviceId("");
                        notifyUnbound();
                    }

                    @Override
                    public void onException(Throwable throwable) {
                        String msg = throwable == null ? "onHttpException" : throwable.getMessage();
                        ELog.error(TAG, "unbind token error: " + msg);
                        XpushSettings.setDeviceId("");
                        notifyUnbindError(throwable, -1, msg);
                    }

                    @Override
                    public void onApiError(Throwable apiThrowable, int statusCode, String message) {
                        ELog.error(TAG, "unbind token error: " + message);
                        XpushSettings.setDeviceId("");
                        notifyUnbindError(apiThrowable, statusCode, message);
                    }
                });
    }

    /**
     * 通知设备号绑定成功
     *
     * @param devceId 设备id
     * @param d   绑定接口的返回数据
     */
    public static void notifyBindSuccess(String devceId, String d) {
        // Listeners are held by SoftReference. Cleared entries are skipped here but not removed.
        // When called from the subscribers above, this loop runs on the main thread.
        for (SoftReference<DeviceListener> ref : XPushManager.getInstance().getDeviceRefs()) {
            DeviceListener listener = ref.get();
            if (null != listener) {
                listener.onBindDeviceSuccess(devceId, d);
            }
        }
    }

    /**
     * 通知设备号绑定失败
     */
    public static void notifyBindError(Throwable throwable, int statusCode, String statusMessage) {
        // Uses the same soft-reference walk as notifyBindSuccess and passes the status code, which
        // is -1 for exceptions.
        for (SoftReference<DeviceListener> ref : XPushManager.getInstance().getDeviceRefs()) {
            DeviceListener listener = ref.get();
            if (null != listener) {
                listener.onBindDeviceFail(throwable, statusCode, statusMessage);
            }
        }
    }

    /**
     * 通知设备号解绑成功
     */
    public static void notifyUnbound() {
        // Listeners get no payload; success is reported only after the stored id has been cleared.
        for (SoftReference<DeviceListener> ref : XPushManager.getInstance().getDeviceRefs()) {
            DeviceListener listener = ref.get();
            if (null != listener) {
                listener.onUnbindDeviceSuccess();
            }
        }
    }

    /**
     * 通知设备号解绑失败,失败后仍然本地清数据
     */
    public static void notifyUnbindError(Throwable throwable, int statusCode, String statusMessage) {
        // Called after the stored device id has already been cleared, so local state is reset even
        // though the server call failed.
        for (SoftReference<DeviceListener> ref : XPushManager.getInstance().getDeviceRefs()) {
            DeviceListener listener = ref.get();
            if (null != listener) {
                listener.onUnbindDeviceFail(throwable, statusCode, statusMessage);
            }
        }
    }
}
