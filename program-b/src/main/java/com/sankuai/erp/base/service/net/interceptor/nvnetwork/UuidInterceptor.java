/*
 * Appends a uuid query parameter taken from the TextProvider to request URLs that do not carry one
 * yet. A URL that already names uuid, even with an empty value, is forwarded unchanged, and so is
 * every request when the provider is null.
 */
package com.sankuai.erp.base.service.net.interceptor.nvnetwork;

import android.text.TextUtils;

import com.dianping.nvnetwork.Request;
import com.dianping.nvnetwork.Interceptor;
import com.dianping.nvnetwork.Response;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.erp.base.service.common.TextProvider;
import com.sankuai.meituan.retrofit2.HttpUrl;

/**
 * 用于添加UUID参数
 */
public class UuidInterceptor implements Interceptor {
	public static ChangeQuickRedirect changeQuickRedirect;


    /**
     * May be null; this is checked on each request rather than at construction.
     */
    private TextProvider uuidProvider;

    public UuidInterceptor(TextProvider uuidProvider) {
		if (PatchProxy.isSupport(new Object[]{uuidProvider}, this, changeQuickRedirect, false, "ea35bfe873fbb9e9dd07ddef2af23b29", 6917529027641081856L, new Class[]{TextProvider.class}, Void.TYPE)) {
			PatchProxy.accessDispatch(new Object[]{uuidProvider}, this, changeQuickRedirect, false, "ea35bfe873fbb9e9dd07ddef2af23b29", new Class[]{TextProvider.class}, Void.TYPE);
			return;
		}
        this.uuidProvider = uuidProvider;
    }

    @Override
    public Response intercept(Interceptor.Chain chain) {
		if (PatchProxy.isSupport(new Object[]{chain}, this, changeQuickRedirect, false, "62e1c38089c28b35f2a8f36a13f23e8b", 4611686018427387904L, new Class[]{Interceptor.Chain.class}, Response.class)) {
			return (Response) PatchProxy.accessDispatch(new Object[]{chain}, this, changeQuickRedirect, false, "62e1c38089c28b35f2a8f36a13f23e8b", new Class[]{Interceptor.Chain.class}, Response.class);
		}
        Request request = chain.request();
        HttpUrl url = HttpUrl.parse(request.url());
        return chain.proceed(url.queryParameterNames().contains("uuid") || !TextUtils.isEmpty(url.queryParameter("uuid"))
                || uuidProvider == null ? request : request.newBuilder().url(url.newBuilder().addQueryParameter("uuid", uuidProvider.getText()).build().toString()).build());
    }
}
