package com.sankuai.erp.base.service.net.interceptor;

import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;

import com.dianping.nvnetwork.Request;
import com.sankuai.erp.base.service.DeviceInfo;
import com.sankuai.erp.base.service.passport.PassportManager;
import com.sankuai.erp.base.service.utils.BrandUtils;
import com.sankuai.meituan.retrofit2.HttpUrl;
import com.squareup.okhttp.u;

import java.io.IOException;

public final class HeaderInterceptor {
    /**
     * Returns null for a null request or when building throws IOException, so callers must handle
     * null.
     */
    public static u attachHeaders(final u request) {
        if (request == null) {
            return null;
        }
        try {
            Uri uri = Uri.parse(request.c().toASCIIString());
            // The URL is rewritten through buildUrlWithParams before any header is added.
            u.a builder = request
                    .h()
                    .a(buildUrlWithParams(uri));
            builder.b("Cookie", buildCookie());
            builder.b("os-cate", "2");
            builder.b("model", android.os.Build.MODEL);
            builder.b("platform", "10");
            builder.b("v", String.valueOf(DeviceInfo.versionCode));
            builder.b("s", "erp_retail_pos");
            builder.b("os", String.valueOf(2));
            final String sessionID = PassportManager.getSessionId();
            // login-token and uuid are only sent when non-empty, so logged-out requests omit them
            // instead of sending blanks.
            if (!TextUtils.isEmpty(sessionID)) {
                builder.b("login-token", sessionID);
            }
            if (!TextUtils.isEmpty(DeviceInfo.userId)) {
                builder.b("uuid", DeviceInfo.userId);
            }
            builder.b("posBrand", BrandUtils.getBrand());
            return builder.a();
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Same URL defaults and headers as the u overload, but with no IOException handling.
     */
    public static Request attachHeaders(final Request request) {
        if (request == null) {
            return null;
        }

        Uri uri = Uri.parse(HttpUrl.parse(request.d())
                .uri()
                .toASCIIString());
        Request.Builder builder = request.b()
                .url_2(buildUrlWithParams(uri));

        builder.addHeaders_2("Cookie", buildCookie());
        builder.addHeaders_2("os-cate", "2");
        builder.addHeaders_2("model", Build.MODEL);
        builder.addHeaders_2("platform", "10");
        builder.addHeaders_2("v", String.valueOf(DeviceInfo.versionCode));
        builder.addHeaders_2("s", "erp_retail_pos");
        builder.addHeaders_2("os", String.valueOf(2));
        final String sessionID = PassportManager.getSessionId();
        if (!TextUtils.isEmpty(sessionID)) {
            builder.addHeaders_2("login-token", sessionID);
        }
        if (!TextUtils.isEmpty(DeviceInfo.userId)) {
            builder.addHeaders_2("uuid", DeviceInfo.userId);
        }
        builder.addHeaders_2("posBrand", BrandUtils.getBrand());
        return builder.build_2();
    }

    /**
     * "s" and "v" are appended only when absent or empty, so existing values are kept. For
     * example, screenWidth 1080 and versionCode 123 give v=1080:123.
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
