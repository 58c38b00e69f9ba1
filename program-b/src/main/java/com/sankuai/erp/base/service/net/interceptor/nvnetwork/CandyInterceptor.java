/*
 * Lets CandyUtils rewrite each outgoing request before it continues down the chain. The body, when
 * there is one, is read into a byte array and handed to a method-specific CandyUtils processor
 * along with the URI, User-Agent, Content-Type and current headers. A non-null URI from the
 * processor becomes the new request URL, and the headers it put into a fresh map are added.
 * Otherwise the request proceeds with only its body re-buffered.
 */
package com.sankuai.erp.base.service.net.interceptor.nvnetwork;

import android.content.Context;
import android.text.TextUtils;

import com.dianping.nvnetwork.Request;
import com.dianping.nvnetwork.Interceptor;
import com.dianping.nvnetwork.Response;
import com.meituan.android.common.candy.CandyUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.retrofit2.HttpUrl;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.net.URI;
import java.util.HashMap;
import java.util.Map;

/**
 * Runs requests through CandyUtils and applies the returned URL and headers.
 */
public class CandyInterceptor implements com.dianping.nvnetwork.Interceptor {
	public static ChangeQuickRedirect changeQuickRedirect;


    private Context context;

    public CandyInterceptor(Context context) {
		// When PatchProxy reports support, construction is handed to accessDispatch and the
		// assignment below is skipped; every method of this class opens with the same check.
		if (PatchProxy.isSupport(new Object[]{context}, this, changeQuickRedirect, false, "adaa4b5b50a8ecbd63099d3809fba4d9", 6917529027641081856L, new Class[]{Context.class}, Void.TYPE)) {
			PatchProxy.accessDispatch(new Object[]{context}, this, changeQuickRedirect, false, "adaa4b5b50a8ecbd63099d3809fba4d9", new Class[]{Context.class}, Void.TYPE);
			return;
		}
        this.context = context;
    }

    @Override
    public Response intercept(Interceptor.Chain chain) {
		if (PatchProxy.isSupport(new Object[]{chain}, this, changeQuickRedirect, false, "f79d23734c27b4189929b023dcfa24f4", 4611686018427387904L, new Class[]{Interceptor.Chain.class}, Response.class)) {
			return (Response) PatchProxy.accessDispatch(new Object[]{chain}, this, changeQuickRedirect, false, "f79d23734c27b4189929b023dcfa24f4", new Class[]{Interceptor.Chain.class}, Response.class);
		}
        try {
            Request request = chain.request();
            // Starts empty; the CandyUtils processors receive it, and whatever entries they leave
            // in it are added to the rewritten request.
            Map<String, String> outgoingHeaders = new HashMap<>();
            HashMap<String, String> incomingHeaders = request.headers();
            String userAgent = request.headers().get("User-Agent");
            String contentType = request.headers().get("Content-Type");
            URI uri = HttpUrl.parse(request.url()).uri();
            URI outUri = null;
            if ("post".equalsIgnoreCase(request.method())) {
                okio.Buffer cachedInput = new okio.Buffer();
                // Reading drains the request's input stream, so the bytes are kept and a fresh
                // stream over them is installed afterwards; without that, the already consumed
                // stream would be forwarded.
                cachedInput.readFrom(request.input());
                byte[] inputBytes = cachedInput.readByteArray();
                outUri = CandyUtils.candyProcessorPost(context, uri, inputBytes, userAgent, contentType, outgoingHeaders, incomingHeaders);
                request = request.newBuilder().input(new ByteArrayInputStream(inputBytes)).build();
            }
            else if ("get".equalsIgnoreCase(request.method())) {
                outUri = CandyUtils.candyProcessorGet(context, uri, userAgent, contentType, outgoingHeaders);
            } else {
                byte[] input = null;
                String contentLenStr = request.headers().get("Content-Length");
                // Other methods are buffered only when Content-Length parses to a positive number.
                // A missing, zero or non-numeric value (the NumberFormatException is swallowed)
                // leaves input null, so the processor sees no body and the stream is forwarded
                // untouched.
                if (!TextUtils.isEmpty(contentLenStr)) {
                    try {
                        long contentLen = Long.parseLong(contentLenStr);
                        if (contentLen > 0) {
                            okio.Buffer cachedInput = new okio.Buffer();
                            cachedInput.readFrom(request.input());
                            input = cachedInput.readByteArray();
                            request = request.newBuilder().input(new ByteArrayInputStream(input)).build();
                        }
                    } catch (NumberFormatException e) {
                    }
                }
                outUri = CandyUtils.candyProcessorOther(context, uri, input, userAgent, contentType, outgoingHeaders, request.method(), incomingHeaders);
            }
            if (outUri != null) {
                // Going through the ASCII form escapes any non-ASCII characters. A URI that cannot
                // become a URL throws MalformedURLException, an IOException, which lands in the
                // catch below.
                Request.Builder builder = request.newBuilder().url(URI.create(outUri.toASCIIString()).toURL().toString());
                for (Map.Entry<String, String> entry : outgoingHeaders.entrySet()) {
                    builder.addHeaders(entry.getKey(), entry.getValue());
                }
                return chain.proceed(builder.build());
            } else {
                return chain.proceed(request);
            }
        } catch (IOException e) {
            // An IOException does not propagate; a response built from Response.Builder() with -1 and the
            // exception is returned instead.
            return new Response.Builder().statusCode(-1).error(e).build();
        }
    }
}
