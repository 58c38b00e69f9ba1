/*
 * Answers the HTTPDNS SDK's per-host degrade question; the host is ignored and HttpDnsConfig
 * decides from the stored context.
 */
package com.ixsalia.httpdns;

import android.content.Context;

import com.alibaba.sdk.android.httpdns.DegradationFilter;

final class HttpDnsFilter implements DegradationFilter {

    final Context context;

    HttpDnsFilter(Context context) {
        this.context = context;
    }

    @Override
    public boolean shouldDegradeHttpDNS(String host) {
        return HttpDnsConfig.shouldDegrade(context);
    }
}
