// Stand-in for the device-fingerprint SDK. The real fingerprint is an encrypted blob in the maker's
// format; this plain stand-in gathers the same inputs (provider data and device build fields) into
// JSON and returns it Base64-encoded.
package com.meituan.android.common.fingerprint;

import android.content.Context;
import android.os.Build;
import android.util.Base64;

import com.meituan.android.common.fingerprint.info.LocationInfo;
import com.meituan.android.common.fingerprint.provider.FingerprintInfoProvider;

import org.json.JSONObject;

public class FingerprintManager {
    private final Context context;
    private final FingerprintInfoProvider provider;

    public FingerprintManager(Context context, FingerprintInfoProvider provider) {
        this.context = context == null ? null : context.getApplicationContext();
        this.provider = provider;
    }

    public String fingerprint() {
        try {
            JSONObject json = new JSONObject();
            // The provider's getAccelerometerInfoList, getMagicNumber and key are never called in
            // this stub.
            json.put("ts", provider.serverCurrentTimeMillions());
            json.put("uuid", provider.getUUID());
            json.put("pushToken", provider.getPushToken());
            json.put("channel", provider.getChannel());
            json.put("business", provider.business());
            json.put("dpid", provider.dpid());
            json.put("source", provider.source());
            LocationInfo location = provider.getCachedLocation();
            if (location != null) {
                json.put("lat", location.latitude);
                json.put("lng", location.longitude);
            }
            json.put("brand", Build.BRAND);
            json.put("model", Build.MODEL);
            json.put("sdk", Build.VERSION.SDK_INT);
            json.put("package", context == null ? null : context.getPackageName());
            return Base64.encodeToString(json.toString().getBytes("UTF-8"), Base64.NO_WRAP);
        } catch (Exception e) {
            return "";
        }
    }
}
