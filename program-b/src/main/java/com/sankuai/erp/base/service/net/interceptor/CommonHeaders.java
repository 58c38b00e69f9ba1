/*
 * Adds one shared set of headers to outgoing requests for two HTTP clients: the OkHttp
 * Request.Builder through addHeader, and the nvnetwork Request.Builder through addHeaders. The
 * headers identify the device, app, city, logged-in account and session, with values read from
 * static device info, PassportManager and BrandUtils at call time. Both methods return the builder
 * they were given, or null for null input. Each call adds a fresh trace ID. The session cookie
 * gets extra fields only when the request host equals the pay host.
 */
package com.sankuai.erp.base.service.net.interceptor;

import android.text.TextUtils;

import com.dianping.nvnetwork.Request;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.erp.base.platform.util.DeviceInfo;
import com.sankuai.erp.base.service.net.HostConfig;
import com.sankuai.erp.base.service.passport.PassportManager;
import com.sankuai.erp.base.service.utils.BrandUtils;
import com.sankuai.meituan.retrofit2.HttpUrl;

import java.util.UUID;

public final class CommonHeaders {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * When a session exists, the builder must already have a URL, because build() is called to
     * read the request host.
     */
    public static com.squareup.okhttp.Request.Builder addCommonHeaders(com.squareup.okhttp.Request.Builder requestBuilder, long cityId) {
        if (PatchProxy.isSupport(new Object[]{requestBuilder, Long.valueOf(cityId)}, null, changeQuickRedirect, true,
                "0e772945a7306cef96c96a87d8c2037e", 4611686018427387904L, new Class[]{com.squareup.okhttp.Request.Builder.class, long.class},
                com.squareup.okhttp.Request.Builder.class)) {
            return (com.squareup.okhttp.Request.Builder) PatchProxy.accessDispatch(new Object[]{requestBuilder, Long.valueOf(cityId)}, null,
                    changeQuickRedirect, true, "0e772945a7306cef96c96a87d8c2037e",
                    new Class[]{com.squareup.okhttp.Request.Builder.class, long.class}, com.squareup.okhttp.Request.Builder.class);
        }
        // A null builder returns null before any static state is read.
        if (requestBuilder == null) {
            return null;
        }
        // The sn, channel, deviceUuid, poiId and Cookie headers are added only when their values
        // are non-empty; the others are added on every call.
        if (!TextUtils.isEmpty(DeviceInfo.getSerial())) {
            requestBuilder.addHeader("sn", DeviceInfo.getSerial());
        }
        requestBuilder.addHeader("appInfo", "erp_retail_pos");
        requestBuilder.addHeader("platform", String.valueOf(2));
        requestBuilder.addHeader("versionCode", String.valueOf(com.sankuai.erp.base.service.DeviceInfo.versionCode));
        requestBuilder.addHeader("version", com.sankuai.erp.base.service.DeviceInfo.sdkVersion);
        requestBuilder.addHeader("deviceId", com.sankuai.erp.base.service.DeviceInfo.imei);
        // The city is sent as its decimal text, e.g. 110 becomes "110".
        requestBuilder.addHeader("cityId", String.valueOf(cityId));
        if (!TextUtils.isEmpty(com.sankuai.erp.base.service.DeviceInfo.platformName)) {
            requestBuilder.addHeader("channel", com.sankuai.erp.base.service.DeviceInfo.platformName);
        }
        if (!TextUtils.isEmpty(com.sankuai.erp.base.service.DeviceInfo.userId)) {
            requestBuilder.addHeader("deviceUuid", com.sankuai.erp.base.service.DeviceInfo.userId);
        }

        // The header named poiId carries the passport user name.
        String poiId = PassportManager.getUserName();
        if (!TextUtils.isEmpty(poiId)) {
            requestBuilder.addHeader("poiId", poiId);
        }

        // The Cookie is "login_token=<session>". If the request host equals the pay host exactly
        // (case-sensitive string match), ";appId=3;pos_brand=<brand>" is appended.
        String sessionId = PassportManager.getSessionId();
        if (!TextUtils.isEmpty(sessionId)) {
            String cookie = "login_token=" + sessionId;
            HttpUrl hp = HttpUrl.parse(HostConfig.getPayHost());
            if (TextUtils.equals(requestBuilder.build().url().getHost(), hp.host())) {
                cookie = cookie + ";appId=3;pos_brand=" + BrandUtils.getBrand();
            }
            requestBuilder.addHeader("Cookie", cookie);
        }
        // OkHttp's addHeader appends rather than replaces, so calling this twice on one builder
        // sends every header twice, including two different trace IDs.
        String reqId = UUID.randomUUID().toString();
        requestBuilder.addHeader("__reqTraceID", reqId);
        requestBuilder.addHeader("posBrand", BrandUtils.getBrand());
        return requestBuilder;
    }

    /**
     * Adds the same headers, under the same conditions and with the same values, as the OkHttp
     * variant.
     */
    public static Request.Builder addCommonHeaders(Request.Builder requestBuilder, long cityId) {
        if (PatchProxy.isSupport(new Object[]{requestBuilder, Long.valueOf(cityId)}, null, changeQuickRedirect, true,
                "94653bc8bb67a1bbb000dc15e1a3ca6a", 4611686018427387904L,
                new Class[]{Request.Builder.class, long.class}, Request.Builder.class)) {
            return (Request.Builder) PatchProxy.accessDispatch(new Object[]{requestBuilder, Long.valueOf(cityId)},
                    null, changeQuickRedirect, true, "94653bc8bb67a1bbb000dc15e1a3ca6a",
                    new Class[]{Request.Builder.class, long.class}, Request.Builder.class);
        }
        if (requestBuilder == null) {
            return null;
        }
        if (!TextUtils.isEmpty(DeviceInfo.getSerial())) {
            requestBuilder.addHeaders("sn", DeviceInfo.getSerial());
        }
        requestBuilder.addHeaders("appInfo", "erp_retail_pos");
        requestBuilder.addHeaders("platform", String.valueOf(2));
        requestBuilder.addHeaders("versionCode", String.valueOf(com.sankuai.erp.base.service.DeviceInfo.versionCode));
        requestBuilder.addHeaders("version", com.sankuai.erp.base.service.DeviceInfo.sdkVersion);
        requestBuilder.addHeaders("deviceId", com.sankuai.erp.base.service.DeviceInfo.imei);
        requestBuilder.addHeaders("cityId", String.valueOf(cityId));
        if (!TextUtils.isEmpty(com.sankuai.erp.base.service.DeviceInfo.platformName)) {
            requestBuilder.addHeaders("channel", com.sankuai.erp.base.service.DeviceInfo.platformName);
        }
        if (!TextUtils.isEmpty(com.sankuai.erp.base.service.DeviceInfo.userId)) {
            requestBuilder.addHeaders("deviceUuid", com.sankuai.erp.base.service.DeviceInfo.userId);
        }

        String poiId = PassportManager.getUserName();
        if (!TextUtils.isEmpty(poiId)) {
            requestBuilder.addHeaders("poiId", poiId);
        }

        String sessionId = PassportManager.getSessionId();
        if (!TextUtils.isEmpty(sessionId)) {
            String cookie = "login_token=" + sessionId;
            HttpUrl hp = HttpUrl.parse(HostConfig.getPayHost());
            // The built request's URL is parsed into an HttpUrl so its host can be compared with
            // the pay host.
            HttpUrl requestUrl = HttpUrl.parse(requestBuilder.build().url());
            if (TextUtils.equals(requestUrl.url().getHost(), hp.host())) {
                cookie = cookie + ";appId=3;pos_brand=" + BrandUtils.getBrand();
            }
            requestBuilder.addHeaders("Cookie", cookie);
        }
        // A new random UUID per call gives each request its own trace ID.
        String reqId = UUID.randomUUID().toString();
        requestBuilder.addHeaders("__reqTraceID", reqId);
        requestBuilder.addHeaders("posBrand", BrandUtils.getBrand());
        return requestBuilder;
    }
}
