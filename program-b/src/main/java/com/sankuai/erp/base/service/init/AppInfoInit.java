/*
 * Fills the static fields of the service-level DeviceInfo with app and device details across the
 * initializer lifecycle. onCreate calls DeviceInfo.init with an id taken from the platform-level
 * DeviceInfo, and onConfigurationChanged asks for a refresh. onTerminate runs a fixed chain of
 * static helpers that write platformName, appKey, provinceCode, districtCode and cityCode, take a
 * fingerprint in the main process, and call the uuid provider. Every method except isEnabled first
 * asks PatchProxy whether the shared patchRedirect supports the call; if so, the patched version
 * runs through accessDispatch and the body is skipped.
 */
package com.sankuai.erp.base.service.init;

import android.annotation.SuppressLint;
import android.app.Application;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.content.res.Configuration;
import android.text.TextUtils;

import com.meituan.android.uptodate.util.HashUtil;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.erp.base.platform.init.BaseInitializer;
import com.sankuai.erp.base.platform.util.AppUtils;
import com.sankuai.erp.base.platform.util.Logger;
import com.sankuai.erp.base.service.DeviceInfo;
import com.sankuai.erp.base.service.fingerprint.FingerprintHelper;
import com.sankuai.erp.base.service.sington.UuidHolder;
import com.sankuai.erp.base.service.utils.ChannelReader;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;

public class AppInfoInit extends BaseInitializer {
    /**
     * Shared by every PatchProxy check in this class; static helpers pass a null receiver and true
     * as the static flag, instance methods pass this and false.
     */
    public static ChangeQuickRedirect patchRedirect;

    public AppInfoInit(Application application) {
        super(application);
        // Java requires super to run first, so the base constructor has already run even when the
        // patched path takes over and returns.
        if(PatchProxy.isSupport(new Object[]{application}, this, patchRedirect, false, "ec1a82c5f41b75f2352ba83569324a37", 6917529027641081856L, new Class[]{Application.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{application}, this, patchRedirect, false, "ec1a82c5f41b75f2352ba83569324a37", new Class[]{Application.class}, Void.TYPE);
            return;
        }
    }

    @Override
    public boolean isEnabled() {
        return true;
    }

    @Override
    public void onCreate() {
        if(PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "5bd75eee04802577bbb011df41648648", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "5bd75eee04802577bbb011df41648648", new Class[0], Void.TYPE);
            return;
        }
        // Two classes share the name DeviceInfo: the imported service one receives the data, while
        // the fully qualified platform one supplies the unique id. The third argument is an empty
        // string.
        DeviceInfo.init(application, com.sankuai.erp.base.platform.util.DeviceInfo.getUniqueId(application),
                "");
    }

    @Override
    public void onTerminate() {
        if(PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "429d60df5b018b2ead853c7c3859534c", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "429d60df5b018b2ead853c7c3859534c", new Class[0], Void.TYPE);
            return;
        }
        // loadApkHash, getSignatures and hashSignatures catch their own exceptions, so failures
        // there do not stop the steps after them; the other helpers have no such guard.
        initChannel(application);
        initFingerprint();
        initPlaceholder(application);
        loadApkHash(application);
        initSignature(application);
        initBuildTime(application);
        clearSingletons();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        if(PatchProxy.isSupport(new Object[]{newConfig}, this, patchRedirect, false, "033baf4f8731b7044521ada3cf197e65", 4611686018427387904L, new Class[]{Configuration.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{newConfig}, this, patchRedirect, false, "033baf4f8731b7044521ada3cf197e65", new Class[]{Configuration.class}, Void.TYPE);
            return;
        }
        // true is passed to refresh on every configuration change, whatever newConfig holds;
        // newConfig itself is used only by the patch check.
        DeviceInfo.refresh(application, true);
    }

    private static void clearSingletons() {
        if(PatchProxy.isSupport(new Object[0], null, patchRedirect, true, "8a35bed7977fc5c8cb55bdd53b3d794f", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], null, patchRedirect, true, "8a35bed7977fc5c8cb55bdd53b3d794f", new Class[0], Void.TYPE);
            return;
        }
        // The returned text is discarded; the call is made only for what getText does inside the
        // provider.
        UuidHolder.getUuidProvider().getText();
    }

    private static void initPlaceholder(Context context) {
        if(PatchProxy.isSupport(new Object[]{context}, null, patchRedirect, true, "3d84aa199b8223ad52d6627156c79eb4", 4611686018427387904L, new Class[]{Context.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context}, null, patchRedirect, true, "3d84aa199b8223ad52d6627156c79eb4", new Class[]{Context.class}, Void.TYPE);
            return;
        }
    }

    private static void initChannel(Context context) {
        if(PatchProxy.isSupport(new Object[]{context}, null, patchRedirect, true, "5bf07522749139ccaa17eedd3ba42c9c", 4611686018427387904L, new Class[]{Context.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context}, null, patchRedirect, true, "5bf07522749139ccaa17eedd3ba42c9c", new Class[]{Context.class}, Void.TYPE);
            return;
        }
        // TextUtils.isEmpty treats null and the empty string alike, so a missing or blank channel
        // falls back to packageTag; for example, getChannel returning null leaves platformName
        // equal to packageTag.
        DeviceInfo.platformName = ChannelReader.getChannel(context);
        if (TextUtils.isEmpty(DeviceInfo.platformName)) {
            DeviceInfo.platformName = DeviceInfo.packageTag;
        }
        // appKey is set to packageTag unconditionally, even when a channel was found.
        DeviceInfo.appKey = DeviceInfo.packageTag;
    }

    private static void initBuildTime(Context context) {
        if(PatchProxy.isSupport(new Object[]{context}, null, patchRedirect, true, "8d390856157b6f471874e0ab0b0ea968", 4611686018427387904L, new Class[]{Context.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context}, null, patchRedirect, true, "8d390856157b6f471874e0ab0b0ea968", new Class[]{Context.class}, Void.TYPE);
            return;
        }
        // cityCode gets the decimal text of a fixed long, not anything read from context, so it is
        // the same on every run.
        DeviceInfo.cityCode = String.valueOf(1559636664820L);
    }

    /**
     * Reads the asset robust.apkhash in full and stores its text in provinceCode. If opening or
     * reading fails, the error is logged and provinceCode gets the HashUtil hash of a fixed string
     * instead.
     */
    private static void loadApkHash(Context context) {
        if(PatchProxy.isSupport(new Object[]{context}, null, patchRedirect, true, "883d5f9d6cddb4ff50e92d5ece4e910c", 4611686018427387904L, new Class[]{Context.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context}, null, patchRedirect, true, "883d5f9d6cddb4ff50e92d5ece4e910c", new Class[]{Context.class}, Void.TYPE);
            return;
        }
        InputStream inputStream = null;
        try {
            inputStream = context.getAssets().open("robust.apkhash");
            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            // Copies in chunks of up to 1024 bytes until read returns -1, so an asset of any size
            // is read whole; for example, a 2500-byte asset takes reads of 1024, 1024 and 452
            // bytes.
            byte[] buffer = new byte[1024];
            int len = 0;
            while ((len = inputStream.read(buffer)) != -1) {
                bos.write(buffer, 0, len);
            }
            // new String(byte[]) decodes with the platform default charset and keeps any trailing
            // newline from the file.
            DeviceInfo.provinceCode = new String(bos.toByteArray());
        } catch (Throwable throwable) {
            Logger.logError(throwable);
            //兜底值
            DeviceInfo.provinceCode = HashUtil.hash("576a2bb0afa8b32dc7074586f4fed53936583272".getBytes());
        } finally {
            // The stream is null when open itself failed, so close is tried only on an opened
            // stream. A failed close is logged and does not change provinceCode.
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (Exception e) {
                    Logger.logError(e);
                }
            }
        }
    }

    private void initFingerprint() {
        if(PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "cc611c0a58ca7ebb5eae8d74d1389a44", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "cc611c0a58ca7ebb5eae8d74d1389a44", new Class[0], Void.TYPE);
            return;
        }
        // The fingerprint is taken only when AppUtils reports the main process. This helper is an
        // instance method because it reads the application field.
        if (AppUtils.isInMainProcess()) {
            FingerprintHelper.getInstance(application).fingerprintManager.fingerprint();
        }
    }

    private static void initSignature(Context context) {
        if(PatchProxy.isSupport(new Object[]{context}, null, patchRedirect, true, "59e117fd4b230ae5e1c6bb3c322df5f2", 4611686018427387904L, new Class[]{Context.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context}, null, patchRedirect, true, "59e117fd4b230ae5e1c6bb3c322df5f2", new Class[]{Context.class}, Void.TYPE);
            return;
        }
        // getSignatures returns null on failure, and hashSignatures then ends in its catch block,
        // so districtCode may hold an exception message rather than a hash.
        DeviceInfo.districtCode = hashSignatures(getSignatures(context));
    }

    /**
     * Asks PackageManager for this package's signatures with GET_SIGNATURES, and the lint warning
     * on that flag is suppressed. Any exception is printed and null is returned.
     */
    @SuppressLint("PackageManagerGetSignatures")
    private static Signature[] getSignatures(Context context) {
        if(PatchProxy.isSupport(new Object[]{context}, null, patchRedirect, true, "d1ca6db2aa38c553e2645d5b6bfbf7b3", 4611686018427387904L, new Class[]{Context.class}, Signature[].class)) {
            return (Signature[])PatchProxy.accessDispatch(new Object[]{context}, null, patchRedirect, true, "d1ca6db2aa38c553e2645d5b6bfbf7b3", new Class[]{Context.class}, Signature[].class);
        }
        PackageManager pm = context.getPackageManager();
        try {
            return pm.getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES).signatures;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Returns the HashUtil hash of the first signature whose bytes are non-null. An empty array,
     * or one where every signature gives null bytes, returns the empty string. A null array makes
     * the loop throw NullPointerException, which is caught, so the result is that exception's
     * message, and that message may itself be null.
     */
    private static String hashSignatures(Signature[] signatures) {
        if(PatchProxy.isSupport(new Object[]{signatures}, null, patchRedirect, true, "61db4041b9f07b836b9580a9b4dc72f5", 4611686018427387904L, new Class[]{Signature[].class}, String.class)) {
            return (String)PatchProxy.accessDispatch(new Object[]{signatures}, null, patchRedirect, true, "61db4041b9f07b836b9580a9b4dc72f5", new Class[]{Signature[].class}, String.class);
        }
        String digestHex = "";
        try {
            // Hash of the first signature that yields bytes
            for (Signature each : signatures) {
                byte[] signatureBytes = each.toByteArray();

                if (signatureBytes != null) {
                    return HashUtil.hash(signatureBytes);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            digestHex = e.getMessage();
        }
        return digestHex;
    }

}
