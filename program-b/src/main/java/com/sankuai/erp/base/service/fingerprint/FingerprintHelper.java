/*
 * Builds a device fingerprint string with the fingerprint SDK's FingerprintManager, which is
 * created once per process behind a lazily built singleton. getInstance constructs the helper and
 * calls initManager. initManager gives the manager an anonymous FingerprintInfoProvider that
 * supplies SyncedClock time, fields from DeviceInfo, the last known location and fixed business
 * strings. getFingerprint only delegates to that manager, so getInstance must run before any
 * fingerprint can be read. Each method first asks PatchProxy whether a patched body is registered,
 * and if one is, dispatches to it instead of running the code below.
 */
package com.sankuai.erp.base.service.fingerprint;

import android.content.Context;

import com.meituan.android.common.fingerprint.FingerprintManager;
import com.meituan.android.common.fingerprint.info.AccelerometerInfo;
import com.meituan.android.common.fingerprint.info.LocationInfo;
import com.meituan.android.common.fingerprint.provider.FingerprintInfoProvider;
import com.meituan.android.time.SyncedClock;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.erp.base.service.DeviceInfo;
import com.sankuai.erp.base.service.locate.LocationProvider;
import com.sankuai.erp.base.service.sington.LocateServiceHolder;

import java.util.List;

/**
 * @Description: 指纹信息生成工具
 */

public class FingerprintHelper {
    public static ChangeQuickRedirect patchRedirect;
    /**
     * Volatile, so a thread that sees a non-null value in the unlocked check of getInstance also
     * sees the fully initialized helper.
     */
    private static volatile FingerprintHelper instance;

    /**
     * Set only by initManager, and stays null if a patch takes over initManager; getFingerprint
     * handles that case.
     */
    public FingerprintManager fingerprintManager;

    public FingerprintHelper() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "0f169d5e768e299bcb2ef54d98a2e3f9", 6917529027641081856L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "0f169d5e768e299bcb2ef54d98a2e3f9", new Class[0], Void.TYPE);
        }
    }

    public static FingerprintHelper getInstance(Context context) {
        if (PatchProxy.isSupport(new Object[]{context}, null, patchRedirect, true, "15b5dfd1eb5951f19937880660d5293b", 4611686018427387904L, new Class[]{Context.class}, FingerprintHelper.class)) {
            return (FingerprintHelper) PatchProxy.accessDispatch(new Object[]{context}, null, patchRedirect, true, "15b5dfd1eb5951f19937880660d5293b", new Class[]{Context.class}, FingerprintHelper.class);
        }
        // Double-checked locking: the outer check skips the monitor on every call after the first,
        // and the inner check stops two racing threads from each building a manager. Only the
        // first caller's context is used, and later contexts are ignored.
        if (instance == null) {
            synchronized (FingerprintHelper.class) {
                if (instance == null) {
                    // The manager is built on a local helper and only then published to instance,
                    // so no thread can get a helper whose manager is not yet set.
                    FingerprintHelper helper = new FingerprintHelper();
                    helper.initManager(context);
                    instance = helper;
                }
            }
        }
        return instance;
    }

    /**
     * 获取指纹信息
     */
    public String getFingerprint() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "c5ce2d225eaa7943061a0574430fc54a", 4611686018427387904L, new Class[0], String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "c5ce2d225eaa7943061a0574430fc54a", new Class[0], String.class);
        }
        // Returns an empty string rather than null when no manager exists.
        if (fingerprintManager != null) {
            return fingerprintManager.fingerprint();
        } else {
            return "";
        }
    }

    private void initManager(Context context) {
        if (PatchProxy.isSupport(new Object[]{context}, this, patchRedirect, false, "086ac8c6bb48c71ea374d5aac7b44e56", 4611686018427387904L, new Class[]{Context.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context}, this, patchRedirect, false, "086ac8c6bb48c71ea374d5aac7b44e56", new Class[]{Context.class}, Void.TYPE);
            return;
        }
        FingerprintInfoProvider fingerprintInfoProvider = new FingerprintInfoProvider() {
            public static ChangeQuickRedirect patchRedirect;

            @Override
            public long serverCurrentTimeMillions() {
                if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "f960b63f48d14b7ad628240ed71f51dc", 4611686018427387904L, new Class[0], Long.TYPE)) {
                    return ((Long) PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "f960b63f48d14b7ad628240ed71f51dc", new Class[0], Long.TYPE)).longValue();
                }
                // Time comes from SyncedClock rather than from System.currentTimeMillis.
                return SyncedClock.currentTimeMillis();
            }

            @Override
            public String getPushToken() {
                // The push token and the UUID both report DeviceInfo.userId.
                return DeviceInfo.userId;
            }

            @Override
            public String getChannel() {
                return DeviceInfo.platformName;
            }

            @Override
            public LocationInfo getCachedLocation() {
                if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "5d49d654e50eeb556287c63abc10d34b", 4611686018427387904L, new Class[0], LocationInfo.class)) {
                    return (LocationInfo) PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "5d49d654e50eeb556287c63abc10d34b", new Class[0], LocationInfo.class);
                }
                LocationProvider locationProvider = LocateServiceHolder.getLocateService();
                // A missing locate service, or a service with no location yet, yields null instead
                // of a LocationInfo.
                if (locationProvider == null || locationProvider.getLocation() == null) {
                    return null;
                }
                // getLocation is read again for each coordinate after the null check above.
                return new LocationInfo(locationProvider.getLocation().getLatitude(), locationProvider.getLocation().getLongitude());
            }

            @Override
            public String getUUID() {
                return DeviceInfo.userId;
            }

            @Override
            public List<AccelerometerInfo> getAccelerometerInfoList() {
                // No accelerometer samples are supplied, so null is returned.
                return null;
            }

            @Override
            public String getMagicNumber() {
                return "YOUR_MAGIC_NUMBER";
            }

            @Override
            public String key() {
                return "YOUR_FINGERPRINT_KEY";
            }

            @Override
            public String business() {
                return "DP";
            }

            @Override
            public String dpid() {
                return "DP";
            }

            @Override
            public String source() {
                return "DP";
            }
        };
        // Passes the caller's context and the provider above to the SDK manager that
        // getFingerprint later calls.
        fingerprintManager = new FingerprintManager(context, fingerprintInfoProvider);
    }
}
