/*
 * Adds one Cookie header, built from the push manager's current network config and app key, to
 * each request that passes through the chain. The config is read fresh on every call, so a change
 * to it applies to the next request. Entries are written as key=value; pairs, each with a trailing
 * semicolon. login_token and uuid appear only when they are non-empty, and any configured query
 * params come last, in the map's iteration order.
 */
package com.sankuai.erp.xpush.net.interceptor;

import android.net.Uri;
import android.text.TextUtils;

import com.sankuai.erp.xpush.XPushConfig;
import com.sankuai.erp.xpush.XPushManager;
import com.sankuai.erp.xpush.net.NetworkConfig;
import com.sankuai.erp.xpush.util.XpushSettings;
import com.sankuai.meituan.retrofit2.Interceptor;
import com.sankuai.meituan.retrofit2.Request;
import com.sankuai.meituan.retrofit2.raw.RawResponse;

import java.io.IOException;

/**
 * <p>
 * Cookie拦截器,添加配置的cookie项
 */

public class CookieInterceptor implements XpushInterceptor {
    @Override

    public RawResponse intercept(Interceptor.Chain chain) throws IOException {
        XPushConfig xpushConfig = XPushManager.getInstance().getConfig();
        NetworkConfig networkConfig = xpushConfig.getApiConfig();
        Request request = chain.request();

        try {
            Uri.Builder uriBuilder = Uri.parse(request.url()).buildUpon();
            StringBuilder sb = new StringBuilder();
            // Values are added with StringBuilder.append, so a null getter result is written as
            // the text null rather than being skipped.
            sb.append("platform").append("=").append(networkConfig.getEnvType()).append(";");
            sb.append("os_type").append("=").append(networkConfig.getAppVersionCode()).append(";");
            sb.append("role").append("=").append(networkConfig.getAppVersionName()).append(";");
            sb.append("os").append("=").append(networkConfig.getDeviceId()).append(";");
            sb.append("mpos_id").append("=").append(networkConfig.getUserId()).append(";");
            // When getDeviceId() is null or empty, device_id falls back to
            // XpushSettings.getDeviceId().
            String deviceId = !TextUtils.isEmpty(networkConfig.getDeviceId()) ? networkConfig.getDeviceId() : XpushSettings.getDeviceId();
            sb.append("device_id").append("=").append(deviceId).append(";");
            if (!TextUtils.isEmpty(networkConfig.getUserToken())) {
                sb.append("login_token=").append(networkConfig.getUserToken()).append(";");
            }
            if (!TextUtils.isEmpty((xpushConfig.getAppKey()))) {
                sb.append("uuid=").append(xpushConfig.getAppKey()).append(";");
            }
            if(networkConfig.getQueryParams() != null && !networkConfig.getQueryParams().isEmpty()) {
                for(String key : networkConfig.getQueryParams().keySet()) {
                    sb.append(key).append("=").append(networkConfig.getQueryParams().get(key)).append(";");
                }
            }

            // The URL is serialized again from the parsed Uri with no changes, so the added header
            // is the only difference from the incoming request.
            Request.Builder builder = request.newBuilder().url(uriBuilder.toString());
            builder.addHeader("Cookie", sb.toString());
            return chain.proceed(builder.build());
        } catch (SecurityException ex) {
            throw new IOException(ex.getMessage());
        } catch (IOException e) {
            e.printStackTrace();
            return chain.proceed(request);
        }

    }
}
