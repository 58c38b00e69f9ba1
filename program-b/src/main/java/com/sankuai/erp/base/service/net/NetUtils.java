/*
 * Builds the User-Agent string from device and build information, and sets the protocol list of an
 * OkHttpClient. getUserAgent passes each text field through urlEncode. urlEncode leaves printable
 * ASCII as it is and URL-encodes any string holding other characters, so the finished value is
 * plain ASCII apart from unencodable fields, which become empty.
 */
package com.sankuai.erp.base.service.net;

import android.os.Build;
import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Protocol;
import com.sankuai.erp.base.service.DeviceInfo;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

public final class NetUtils {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * 获取用户代理参数
     */
    public static String getUserAgent() {
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "f722ec019a38e26683304227bbacdb44", 4611686018427387904L, new Class[0], String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "f722ec019a38e26683304227bbacdb44", new Class[0], String.class);
        }
        // Brand, release and model vary by device and may contain characters outside printable
        // ASCII, hence the encoding below.
        String brand = Build.BRAND;
        String model = Build.MODEL;
        String sdk = Build.VERSION.RELEASE;
        brand = urlEncode(brand);
        model = urlEncode(model);
        sdk = urlEncode(sdk);
        int height = DeviceInfo.screenHeight;
        int width = DeviceInfo.screenWidth;
        int dpi = DeviceInfo.densityDpi;

        String sdkVersion = urlEncode(DeviceInfo.sdkVersion);
        int version = DeviceInfo.versionCode;
        String imei = DeviceInfo.imei;
        imei = urlEncode(imei);

        String platformName = DeviceInfo.platformName;
        platformName = urlEncode(platformName);

        // Ten fields are joined by "-" in the order brand, release, model, height x width, dpi,
        // sdkVersion, versionCode, imei and platform. For example, a height of 1920 and a width of
        // 1080 give "1920x1080". A null text field prints as "null", because urlEncode returns
        // null unchanged.
        String format = String.format(
                "%s-%s-%s-%sx%s-%s-%s-%s-%s-%s",
                brand,
                sdk,
                model,
                String.valueOf(height),
                String.valueOf(width),
                String.valueOf(dpi),
                sdkVersion,
                String.valueOf(version),
                imei,
                platformName
        );

        // The finished value is the prefix "retail_pos /" followed by the joined fields.
        return "retail_pos" + " /" + format;
    }

    private static boolean containsNonAscii(String s) {
        if (PatchProxy.isSupport(new Object[]{s}, null, changeQuickRedirect, true, "32eb37f91c90375f7ad0f17985b223d8", 4611686018427387904L, new Class[]{String.class}, Boolean.TYPE)) {
            return (Boolean) PatchProxy.accessDispatch(new Object[]{s}, null, changeQuickRedirect, true, "32eb37f91c90375f7ad0f17985b223d8", new Class[]{String.class}, Boolean.TYPE);
        }
        // Returns true at the first char below 32 (a control char) or at 127 and above (DEL and
        // anything outside ASCII). For example, "Pixel 7" gives false and "é" gives true. The
        // string must not be null.
        int length = s.length();
        for (int i = 0; i < length; ++i) {
            char c = s.charAt(i);
            if (c < 32 || c >= 127) {
                return true;
            }
        }
        return false;
    }


    private static String urlEncode(String text) {
        if (PatchProxy.isSupport(new Object[]{text}, null, changeQuickRedirect, true, "1041089d51527f3c5273d593aae7fb63", 4611686018427387904L, new Class[]{String.class}, String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[]{text}, null, changeQuickRedirect, true, "1041089d51527f3c5273d593aae7fb63", new Class[]{String.class}, String.class);
        }
        // Null and empty text come back unchanged, as does pure printable ASCII. A space is
        // encoded to "+" only when the same string also holds a char that forces encoding.
        if (TextUtils.isEmpty(text) || !containsNonAscii(text)) {
            return text;
        }
        try {
            return URLEncoder.encode(text, "UTF-8");
        } catch (Exception e) {
            // If encoding fails, the field becomes an empty string instead of aborting the whole
            // header.
            return "";
        }
    }


    /**
     * 设置Protocol优先级
     */
    public static OkHttpClient applyProtocols(OkHttpClient okHttpClient) {
        if (PatchProxy.isSupport(new Object[]{okHttpClient}, null, changeQuickRedirect, true, "2c8ec9dc718c6f731375996c4e21dc2e", 4611686018427387904L, new Class[]{OkHttpClient.class}, OkHttpClient.class)) {
            return (OkHttpClient) PatchProxy.accessDispatch(new Object[]{okHttpClient}, null, changeQuickRedirect, true, "2c8ec9dc718c6f731375996c4e21dc2e", new Class[]{OkHttpClient.class}, OkHttpClient.class);
        }
        // Replaces the client's protocol list with HTTP/1.1 and SPDY/3, in that order, then
        // returns the same client it changed, so that the call can be chained. OkHttp rejects a
        // protocol list without HTTP/1.1, so that entry must stay.
        List<Protocol> protocols = new ArrayList();
        protocols.add(Protocol.HTTP_1_1);
        protocols.add(Protocol.SPDY_3);
        okHttpClient.setProtocols(protocols);
        return okHttpClient;
    }

}
