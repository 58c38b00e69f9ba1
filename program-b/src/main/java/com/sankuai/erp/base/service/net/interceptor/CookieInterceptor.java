/*
 * Rewrites outgoing requests for two HTTP stacks, the OkHttp request and the nvnetwork Request, by
 * adding default query parameters and identity headers. Both overloads take the same path: convert
 * the request URL to an Android Uri, append s, v and poiId only where the URL lacks a non-empty
 * value, build a semicolon-joined Cookie string, then build a new request with the rewritten URL
 * and the added headers. Values come from static state in DeviceInfo and PassportManager, read at
 * call time, so a login or logout shows up on the next request. The nvnetwork overload also adds
 * brand information that the OkHttp one leaves out.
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

public final class CookieInterceptor {
    /**
     * Null input gives null, and so does an IOException while reading the request URI. Otherwise
     * the result is a new request built through newBuilder, with the rewritten URL and two added
     * headers.
     */
    public static com.squareup.okhttp.Request attachCookieHeaders(final com.squareup.okhttp.Request request) {
        if (request == null) {
            return null;
        }
        try {
            Uri uri = Uri.parse(request.uri().toASCIIString());
            Uri.Builder addr = uri.buildUpon();

            // An empty "s=" counts as missing. appendQueryParameter adds a second s and does not
            // replace the first, so the URL then carries both.
            if (TextUtils.isEmpty(uri.getQueryParameter("s"))) {
                addr.appendQueryParameter("s", "erp_retail_pos");
            }
            if (TextUtils.isEmpty(uri.getQueryParameter("v"))) {
                // The value joins screen width and version code with a colon. For example, width
                // 1080 and versionCode 35 give "1080:35".
                addr.appendQueryParameter("v", String.valueOf(DeviceInfo.screenWidth + ":" + DeviceInfo.versionCode));
            }
            String poiId = PassportManager.getUserName();
            // poiId is filled from PassportManager.getUserName, and only when the URL has no poiId
            // and that name is non-empty.
            if ((TextUtils.isEmpty(uri.getQueryParameter("poiId")) && !TextUtils.isEmpty(poiId))) {
                addr.appendQueryParameter("poiId", poiId);
            }

            // Pairs are joined by ";" with no space. With userId "abc" and token "t1" the result
            // is "platform=2;device_id=0;uuid=abc;login_token=t1". With neither set, only the
            // first two pairs remain.
            StringBuilder cookieBuilder = new StringBuilder();
            cookieBuilder.append("platform")
                    .append("=").append(String.valueOf(2))
                    .append(";")
                    .append("device_id").append("=")
                    .append("0");
            if (!TextUtils.isEmpty(DeviceInfo.userId)) {
                cookieBuilder.append(";")
                        .append("uuid").append("=")
                        .append(String.valueOf(DeviceInfo.userId));
            }
            String token = PassportManager.getSessionId();
            boolean tokenExist = !TextUtils.isEmpty(token);
            if (tokenExist) {
                cookieBuilder.append(";")
                        .append("login_token")
                        .append("=").append(token);
            }
            com.squareup.okhttp.Request.Builder builder = request
                    .newBuilder()
                    .url(addr.toString());
            // OkHttp's addHeader appends rather than replaces, so any Cookie header already on the
            // request stays next to this one.
            builder.addHeader("Cookie", cookieBuilder.toString());
            builder.addHeader("sn", Build.SERIAL);
            return builder.build();
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * The steps match the OkHttp overload, but nothing is caught here, so any exception from
     * converting request.url() reaches the caller.
     */
    public static Request attachCookieHeaders(final Request request) {
        if (request == null) {
            return null;
        }

        // request.url() goes through HttpUrl to an ASCII URI string before Android parses it,
        // matching the form the OkHttp overload gets from request.uri().
        Uri uri = Uri.parse(HttpUrl.parse(request.url())
                .uri()
                .toASCIIString());
        Uri.Builder addr = uri.buildUpon();

        if (TextUtils.isEmpty(uri.getQueryParameter("s"))) {
            addr.appendQueryParameter("s", "erp_retail_pos");
        }
        if (TextUtils.isEmpty(uri.getQueryParameter("v"))) {
            addr.appendQueryParameter("v", String.valueOf(DeviceInfo.screenWidth + ":" + DeviceInfo.versionCode));
        }
        String poiId = PassportManager.getUserName();
        if ((TextUtils.isEmpty(uri.getQueryParameter("poiId")) && !TextUtils.isEmpty(poiId))) {
            addr.appendQueryParameter("poiId", poiId);
        }

        StringBuilder cookieBuilder = new StringBuilder();
        cookieBuilder.append("platform")
                .append("=").append(String.valueOf(2))
                .append(";")
                .append("device_id").append("=")
                .append("0");
        if (!TextUtils.isEmpty(DeviceInfo.userId)) {
            cookieBuilder.append(";")
                    .append("uuid").append("=")
                    .append(String.valueOf(DeviceInfo.userId));
        }
        String token = PassportManager.getSessionId();
        boolean tokenExist = !TextUtils.isEmpty(token);
        if (tokenExist) {
            cookieBuilder.append(";")
                    .append("login_token")
                    .append("=").append(token);
            // pos_brand enters the cookie only while a session token exists. The posBrand header
            // added below is sent whether or not anyone is logged in.
            cookieBuilder.append(";")
                    .append("pos_brand")
                    .append("=").append(BrandUtils.getBrand());
        }
        Request.Builder builder = request.newBuilder()
                .url(addr.toString());

        // Headers are added in the order Cookie, sn, posBrand.
        builder.addHeaders("Cookie", cookieBuilder.toString());
        builder.addHeaders("sn", Build.SERIAL);
        builder.addHeaders("posBrand", BrandUtils.getBrand());
        return builder.build();
    }

}
