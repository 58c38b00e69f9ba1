/*
 * Resolves the host of each request and reports the resulting address list to the monitor from
 * UnionIdMonitor, then passes the request on unchanged. Both calls run inline before
 * chain.proceed, so the request waits for them to return.
 */
package com.sankuai.erp.base.service.net.interceptor.nvnetwork;

import android.content.Context;

import com.dianping.nvnetwork.Request;
import com.dianping.nvnetwork.Interceptor;
import com.dianping.nvnetwork.Response;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.erp.base.service.net.interceptor.HostResolver;
import com.sankuai.erp.base.service.net.interceptor.UnionIdMonitor;
import com.sankuai.meituan.retrofit2.HttpUrl;

import java.util.List;

public class DnsUploadInterceptor implements Interceptor {
	public static ChangeQuickRedirect changeQuickRedirect;

	/**
	 * Obtained once in the constructor and shared by every request this interceptor sees.
	 */
	private com.dianping.monitor.impl.BaseMonitorService monitor;

	public DnsUploadInterceptor(Context context) {
		if (PatchProxy.isSupport(new Object[]{context}, this, changeQuickRedirect, false, "ff641b9a13c9f8ba9c0188853da651d7", 6917529027641081856L, new Class[]{Context.class}, Void.TYPE)) {
			PatchProxy.accessDispatch(new Object[]{context}, this, changeQuickRedirect, false, "ff641b9a13c9f8ba9c0188853da651d7", new Class[]{Context.class}, Void.TYPE);
			return;
		}
		monitor = UnionIdMonitor.getInstance(context);
	}

	@Override
	public Response intercept(Interceptor.Chain chain) {
		if (PatchProxy.isSupport(new Object[]{chain}, this, changeQuickRedirect, false, "699edc83c55740fe7af301b32475fd35", 4611686018427387904L, new Class[]{Interceptor.Chain.class}, Response.class)) {
			return (Response) PatchProxy.accessDispatch(new Object[]{chain}, this, changeQuickRedirect, false, "699edc83c55740fe7af301b32475fd35", new Class[]{Interceptor.Chain.class}, Response.class);
		}

		Request request = chain.request();
		// Only the host is resolved, so scheme, port and path play no part in what is uploaded.
		String host = HttpUrl.parse(request.url()).host();
		List<String> addresses = HostResolver.resolveHostAddresses(host);
		monitor.uploadDNS(host, addresses);
		return chain.proceed(request);
	}
}
