/*
 * Prepares requests for the same two HTTP stacks as CookieInterceptor, but sends identity data as
 * separate headers instead of cookie pairs. Each overload converts the URL to an Android Uri and
 * passes it to buildUrlWithParams, which adds missing s and v query parameters. It then adds a
 * fixed set of headers, plus login-token and uuid when those values are non-empty. Session and
 * device values are read from PassportManager and DeviceInfo on every call.
 */
package com.sankuai.erp.base.service.net.interceptor;

import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;

import com.dianping.nvnetwork.Request;
import com.sankuai.erp.base.service.DeviceInfo;
import com.sankuai.erp.base.service.passport.PassportManager;
import com.sankuai.erp.base.service.utils.BrandUtils;
import com.sankuai.meituan.retrofit2.HttpUrl;

import java.io.IOException;

public final class HeaderInterceptor {
    /**
     * Null in gives null out, and an IOException from request.uri() also gives null. Otherwise a
     * new request is built with the added headers.
     */
    public static com.squareup.okhttp.Request attachHeaders(final com.squareup.okhttp.Request request) {
        if (request == null) {
            return null;
        }
        try {
            Uri uri = Uri.parse(request.uri().toASCIIString());
            com.squareup.okhttp.Request.Builder builder = request
                    .newBuilder()
                    .url(buildUrlWithParams(uri));
            builder.addHeader("Cookie", buildCookie());
            builder.addHeader("os-cate", "2");
            builder.addHeader("model", android.os.Build.MODEL);
            builder.addHeader("platform", "10");
            // The v header carries only the version code. The v query parameter from
            // buildUrlWithParams carries "width:versionCode", so the two values differ.
            builder.addHeader("v", String.valueOf(DeviceInfo.versionCode));
            builder.addHeader("s", "erp_retail_pos");
            builder.addHeader("os", String.valueOf(2));
            final String sessionID = PassportManager.getSessionId();
            // login-token is sent only while a session id exists, and uuid only when
            // DeviceInfo.userId is non-empty. The two checks are separate, so either header can
            // appear without the other.
            if (!TextUtils.isEmpty(sessionID)) {
                builder.addHeader("login-token", sessionID);
            }
            if (!TextUtils.isEmpty(DeviceInfo.userId)) {
                builder.addHeader("uuid", DeviceInfo.userId);
            }
            builder.addHeader("posBrand", BrandUtils.getBrand());
            return builder.build();
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Same header set as the OkHttp overload. Nothing is caught here, so an exception from
     * converting request.url() reaches the caller.
     */
    public static Request attachHeaders(final Request request) {
        if (request == null) {
            return null;
        }

        Uri uri = Uri.parse(HttpUrl.parse(request.url())
                .uri()
                .toASCIIString());
        Request.Builder builder = request.newBuilder()
                .url(buildUrlWithParams(uri));

        builder.addHeaders("Cookie", buildCookie());
        builder.addHeaders("os-cate", "2");
        builder.addHeaders("model", Build.MODEL);
        builder.addHeaders("platform", "10");
        builder.addHeaders("v", String.valueOf(DeviceInfo.versionCode));
        builder.addHeaders("s", "erp_retail_pos");
        builder.addHeaders("os", String.valueOf(2));
        final String sessionID = PassportManager.getSessionId();
        if (!TextUtils.isEmpty(sessionID)) {
            builder.addHeaders("login-token", sessionID);
        }
        if (!TextUtils.isEmpty(DeviceInfo.userId)) {
            builder.addHeaders("uuid", DeviceInfo.userId);
        }
        builder.addHeaders("posBrand", BrandUtils.getBrand());
        return builder.build();
    }

    /**
     * Used by both overloads. It adds s and v only when they are missing or empty, and unlike
     * CookieInterceptor it never adds poiId.
     */
    private static String buildUrlWithParams(Uri uri) {
        Uri.Builder addr = uri.buildUpon();

        if (TextUtils.isEmpty(uri.getQueryParameter("s"))) {
            addr.appendQueryParameter("s", "erp_retail_pos");
        }
        if (TextUtils.isEmpty(uri.getQueryParameter("v"))) {
            addr.appendQueryParameter("v", String.valueOf(DeviceInfo.screenWidth + ":" + DeviceInfo.versionCode));
        }
        return addr.toString();
    }

    private static String buildCookie() {
        StringBuilder cookieBuilder = new StringBuilder();
        return cookieBuilder.toString();
    }
}
