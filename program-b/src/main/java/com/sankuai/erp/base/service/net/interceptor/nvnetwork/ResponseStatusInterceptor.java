/*
 * Tags each request with a command built from its host and path, forwards it, then replaces the
 * response's status code with one derived from the body. The request's Content-Type picks a type:
 * thrift, anything containing html, or everything else. Only that last type has its body decoded
 * by ResponseUtils and parsed into a result code. An empty body on a code whose tenth is 2 becomes
 * ResponseUtils' unknown-error code.
 */
package com.sankuai.erp.base.service.net.interceptor.nvnetwork;

import android.text.TextUtils;

import com.dianping.nvnetwork.Request;
import com.dianping.nvnetwork.Interceptor;
import com.dianping.nvnetwork.Response;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.erp.base.service.net.interceptor.ResponseUtils;
import com.squareup.okhttp.MediaType;

import java.net.MalformedURLException;
import java.net.URL;
import java.nio.charset.Charset;
import java.util.HashMap;
import java.util.Locale;

public class ResponseStatusInterceptor implements Interceptor {
	public static ChangeQuickRedirect changeQuickRedirect;


	public ResponseStatusInterceptor() {
		if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "4bfec345b05d8b3f1367c162084d3f7c", 6917529027641081856L, new Class[0], Void.TYPE)) {
			PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "4bfec345b05d8b3f1367c162084d3f7c", new Class[0], Void.TYPE);
			return;
		}
	}

	@Override
	public Response intercept(Interceptor.Chain chain) {
		if (PatchProxy.isSupport(new Object[]{chain}, this, changeQuickRedirect, false, "3e29f768c83b49da19c0f59a714487cc", 4611686018427387904L, new Class[]{Interceptor.Chain.class}, Response.class)) {
			return (Response) PatchProxy.accessDispatch(new Object[]{chain}, this, changeQuickRedirect, false, "3e29f768c83b49da19c0f59a714487cc", new Class[]{Interceptor.Chain.class}, Response.class);
		}
		return handleResponse(chain);
	}

	private Response handleResponse(Interceptor.Chain chain) {
		if (PatchProxy.isSupport(new Object[]{chain}, this, changeQuickRedirect, false, "807e10b9edca901fb848dd2ac055eac0", 4611686018427387904L, new Class[]{Interceptor.Chain.class}, Response.class)) {
			return (Response) PatchProxy.accessDispatch(new Object[]{chain}, this, changeQuickRedirect, false, "807e10b9edca901fb848dd2ac055eac0", new Class[]{Interceptor.Chain.class}, Response.class);
		}
		Request to = chain.request();
		// 将请求中URL的参数去掉，不包含在request command之中
		String requestURL = to.url();
		if (!TextUtils.isEmpty(requestURL)) {
			URL url = null;
			try {
				url = new URL(requestURL);
			} catch (MalformedURLException e) {
			}

			if (url != null) {
				String command = url.getHost() + url.getPath();
				to = to.newBuilder().catCommand(command).build();
			}
		}
		// 解析返回类型
		int type = 1;
		final HashMap<String, String> requestHeaders = to.headers();
		if (requestHeaders != null) {
			String contentType = requestHeaders.get("Content-Type");
			if (!TextUtils.isEmpty(contentType)) {
				if (contentType.equalsIgnoreCase("application/x-thrift")) {
					type = 2;
				} else if (contentType.toUpperCase(Locale.getDefault()).contains("html".toUpperCase(Locale.getDefault()))) {
					type = 3;
				}
			}
		}

		Response response = chain.proceed(to);
		int statusCode = response.statusCode();
		byte[] responseBody = response.result();
		// Integer division makes statusCode / 10 equal 2 only for codes 20 through 29, so this
		// test and the one below pass only in that range.
		if ((responseBody == null || responseBody.length == 0) &&
				2 == statusCode / 10) {
			statusCode = ResponseUtils.getUnknownErrorCode();
		}

		// Runs after the empty-body check, so it sees the code that check may have replaced.
		if (2 == statusCode / 10 && type == 1) {
			MediaType contentType = null;
			String contentTypeStr = response.headers().get("Content-Type");
			if (!TextUtils.isEmpty(contentTypeStr)) {
				contentType = MediaType.parse(contentTypeStr);
			}
			// The charset comes from the response Content-Type when it names one, otherwise UTF-8;
			// the Content-Encoding value goes to decodeBody together with the bytes.
			Charset charset = Charset.forName("UTF-8");
			String responseEncoding = response.headers().get("Content-Encoding");
			statusCode = ResponseUtils.parseResultCode(ResponseUtils.decodeBody(responseBody, contentType != null ? contentType.charset(charset) : charset, responseEncoding));
		}

		// For thrift and html requests the code changes only in the empty-body case; otherwise the
		// parsed result code replaces the transport code.
		response = response.newBuilder().statusCode(statusCode).build();
		return response;
	}
}
