/*
 * Before each request goes on, looks up the addresses of its host through HostResolver and sends
 * the host with that address list to the monitor service from UnionIdMonitor; the request itself
 * passes through unchanged.
 */
package com.sankuai.erp.base.service.net.interceptor.okhttp;

import android.content.Context;

import com.sankuai.erp.base.service.net.interceptor.HostResolver;
import com.sankuai.erp.base.service.net.interceptor.UnionIdMonitor;
import com.squareup.okhttp.Interceptor;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

import java.io.IOException;
import java.util.List;

public class DnsReportInterceptor implements Interceptor {
    
    private com.dianping.monitor.impl.BaseMonitorService monitor;
    
    public DnsReportInterceptor(Context context) {
        this.monitor = UnionIdMonitor.getInstance(context);
    }
    
    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        String host = request.httpUrl().host();
        // Resolution runs inline before proceed, so its time adds to the request's latency.
        List<String> ips = HostResolver.resolveHostAddresses(host);
        monitor.uploadDNS(host, ips);
        return chain.proceed(request);
    }
}
