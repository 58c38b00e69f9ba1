/*
 * Adds a sandbox header carrying the StrategyConfig value to each request while that value is
 * non-empty, unless the request URL opts out through its ignoreSandbox query parameter. With no
 * sandbox value, the request is forwarded as is.
 */
package com.sankuai.erp.base.service.net.interceptor.nvnetwork;

import android.net.Uri;
import android.text.TextUtils;

import com.dianping.nvnetwork.Request;
import com.dianping.nvnetwork.Interceptor;
import com.dianping.nvnetwork.Response;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.erp.base.service.abtest.StrategyConfig;

public class SandboxInterceptor implements com.dianping.nvnetwork.Interceptor {
	public static ChangeQuickRedirect changeQuickRedirect;


	public SandboxInterceptor() {
		if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "ac572d7c2292ff4a053e2c0f0d0eac57", 6917529027641081856L, new Class[0], Void.TYPE)) {
			PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "ac572d7c2292ff4a053e2c0f0d0eac57", new Class[0], Void.TYPE);
			return;
		}
	}

	@Override
	public Response intercept(Interceptor.Chain chain) {
		if (PatchProxy.isSupport(new Object[]{chain}, this, changeQuickRedirect, false, "823c7de0ab5a3ee6097219517ede2493", 4611686018427387904L, new Class[]{Interceptor.Chain.class}, Response.class)) {
			return (Response) PatchProxy.accessDispatch(new Object[]{chain}, this, changeQuickRedirect, false, "823c7de0ab5a3ee6097219517ede2493", new Class[]{Interceptor.Chain.class}, Response.class);
		}
		Request request = chain.request();
		// Read on every request, so a change in StrategyConfig applies from the next request on.
		String sandBox = StrategyConfig.getInstance().getSandBox();
		if (!TextUtils.isEmpty(sandBox)) {
			Request.Builder builder = request.newBuilder();
			// 支持定制请求url中是否带上sandbox
			Uri uri = Uri.parse(request.url().toString());
			// Uri treats a present parameter as true unless it is false or 0 (case-insensitive).
			// So ?ignoreSandbox=1 or ?ignoreSandbox=yes skips the header, while a missing
			// parameter keeps it.
			boolean ignoreSandbox = uri.getBooleanQueryParameter("ignoreSandbox", false);
			if (!ignoreSandbox) {
				builder.addHeaders("sandbox",sandBox);
			}
			return chain.proceed(builder.build());
		} else{
			return chain.proceed(request);
		}

	}
}
