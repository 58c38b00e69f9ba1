/*
 * Chooses which headers a request gets by comparing its host with hosts configured in HostConfig.
 * The host from getWaimaiHost gets cookie headers from CookieInterceptor, the host from
 * getSettleHost gets headers from HeaderInterceptor, and any other host gets CommonHeaders built
 * with the end time held in the LocationInfo2 config.
 */
package com.sankuai.erp.base.service.net.interceptor.okhttp;

import android.content.Context;
import android.text.TextUtils;

import com.sankuai.erp.base.service.common.LocationInfo2;
import com.sankuai.erp.base.service.net.HostConfig;
import com.sankuai.erp.base.service.net.interceptor.CommonHeaders;
import com.sankuai.erp.base.service.net.interceptor.CookieInterceptor;
import com.sankuai.erp.base.service.net.interceptor.HeaderInterceptor;
import com.squareup.okhttp.HttpUrl;
import com.squareup.okhttp.Interceptor;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

import java.io.IOException;

/**
 * ERP 服务业务处理Interceptor
 */
public class ServiceRoutingInterceptor implements Interceptor {
    
    private LocationInfo2 config;
    
    public ServiceRoutingInterceptor(Context context, LocationInfo2 config) {
        this.config = config;
    }
    
    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        
        // Host settings are parsed again on every request; HttpUrl.parse returns null for an
        // unparsable value, which skips that branch.
        HttpUrl waimaiUrl = HttpUrl.parse(HostConfig.getWaimaiHost());
        HttpUrl settleUrl = HttpUrl.parse(HostConfig.getSettleHost());
        
        if (waimaiUrl != null && TextUtils.equals(waimaiUrl.host(), request.url().getHost())) {
            request = CookieInterceptor.attachCookieHeaders(request);
        } else if (settleUrl != null && TextUtils.equals(settleUrl.host(), request.url().getHost())) {
            request = HeaderInterceptor.attachHeaders(request);
        } else {
            // Only this branch reads config, so the config given to the constructor must be
            // non-null once requests reach other hosts.
            request = CommonHeaders.addCommonHeaders(request.newBuilder(), config.endTime).build();
        }

        
        return chain.proceed(request);
    }
}
