/*
 * Routes each Retrofit request to one of two OkHttpCallFactory delegates built from clones of one
 * client. One delegate allows HTTP/2 and the other only HTTP/1.1 and SPDY/3. get(Request) sends a
 * request to the HTTP/2 delegate when its URL starts with any entry in the static prefixes array,
 * and to the plain one otherwise.
 */
package com.sankuai.erp.base.service.net.singleton;

import android.text.TextUtils;

import com.sankuai.meituan.retrofit2.Request;
import com.sankuai.meituan.retrofit2.callfactory.okhttp.OkHttpCallFactory;
import com.sankuai.meituan.retrofit2.raw.RawCall;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Protocol;

import java.net.Proxy;
import java.util.ArrayList;
import java.util.List;

/**
 * 使用两个OkHttpCallFactory来根据请求的prefix在两个OkHttp中切换
 * 原理是忽略OkHttpCallFactory的get(Request request)方法, 并在get()中根据请求选择不同的okhttpclient创建okhttpcall
 */
public final class SwitchingCallFactory extends OkHttpCallFactory {
    private OkHttpCallFactory plainFactory;
    private OkHttpCallFactory http2Factory;
    /**
     * Shared by all instances; while it is null or empty, every request goes to plainFactory.
     */
    private static String[] prefixes;

    public SwitchingCallFactory() {
        super();
    }

    public SwitchingCallFactory(OkHttpClient client) {
        if (client == null) {
            throw new NullPointerException("client == null");
        }
        // Both protocol lists include HTTP_1_1, which OkHttp's setProtocols requires; each
        // delegate gets its own clone with its proxy set to null.
        List<Protocol> http1 = new ArrayList<>();
        http1.add(Protocol.HTTP_1_1);
        http1.add(Protocol.SPDY_3);
        plainFactory = OkHttpCallFactory.create(client.clone().setProtocols(http1).setProxy((Proxy) null));

        List<Protocol> http2 = new ArrayList<>();
        http2.add(Protocol.HTTP_1_1);
        http2.add(Protocol.SPDY_3);
        http2.add(Protocol.HTTP_2);

        http2Factory = OkHttpCallFactory.create(client.clone().setProtocols(http2).setProxy((Proxy) null));
    }

    public static SwitchingCallFactory create(OkHttpClient client) {
        return new SwitchingCallFactory(client);
    }

    /**
     * Example: with prefixes {"p/"}, URL "p/orders" returns true and "q/orders" false; an empty
     * URL returns false before the loop, and the first matching prefix ends the scan.
     */
    private static boolean matchesPrefix(Request request) {
        if (prefixes == null || prefixes.length <= 0 || TextUtils.isEmpty(request.url())) {
            return false;
        }
        for (String candyPrefix: prefixes) {
            if (request.url().startsWith(candyPrefix)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public RawCall get(Request request) {
        // Does not call super.get; the delegate chosen by matchesPrefix builds the call.
        return (matchesPrefix(request) ? http2Factory : plainFactory).get(request);
    }
}
