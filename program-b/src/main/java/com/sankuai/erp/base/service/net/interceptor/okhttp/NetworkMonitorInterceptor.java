/*
 * Reports each request that returns a response to the monitor service, using either the HTTP
 * status or, for JSON exchanges, a result code parsed from the body. The request is classified
 * first: resolveBodyType looks at the request body's content type, and resolveAcceptType may
 * override it from the Accept header, giving 1 for JSON, 2 for thrift and 3 for HTML. After
 * proceeding, the whole response body is read into memory to get the business code and received
 * size, and shouldReport picks between a pv4 and a plain pv report. The response is then rebuilt
 * around the buffered bytes.
 */
package com.sankuai.erp.base.service.net.interceptor.okhttp;

import android.content.Context;
import android.text.TextUtils;

import com.sankuai.erp.base.service.net.interceptor.ResponseUtils;
import com.sankuai.erp.base.service.net.interceptor.UnionIdMonitor;
import com.squareup.okhttp.Headers;
import com.squareup.okhttp.Interceptor;
import com.squareup.okhttp.MediaType;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.RequestBody;
import com.squareup.okhttp.Response;
import com.squareup.okhttp.ResponseBody;

import java.io.IOException;
import java.nio.charset.Charset;
import java.util.Locale;

/**
 * 上报请求的网络监控数据
 */
public class NetworkMonitorInterceptor implements Interceptor {
    private com.dianping.monitor.MonitorService monitor;

    public NetworkMonitorInterceptor(Context context) {
        monitor = UnionIdMonitor.getInstance(context);
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        return reportRequest(chain);
    }

    private Response reportRequest(Chain chain) throws IOException {
        Request request = chain.request();
        String url = request.url().getHost() + request.url().getPath();
        int protocol = ResponseUtils.schemeToPort(request.url().getProtocol());
        
        final long startTs = System.currentTimeMillis();
        int sendByte = 0;
        
        /*
        获取请求body和header的长度信息
         */
        long bodySize = request.body() == null ? 0 : request.body().contentLength();
        sendByte += ResponseUtils.countHeaderBytes(request.headers());
        sendByte += request.url().toString().getBytes().length;
        sendByte += bodySize;

        // The Accept header wins over the body type when it names thrift or HTML; otherwise the
        // body type stands, so only requests with neither hint count as JSON.
        final int ret = resolveAcceptType(request, resolveBodyType(request));
        final boolean jsonResult = (1 == ret);

        // ret: 1 json 2thrift 3html
        Response response = chain.proceed(request);
        int businessCode = response.code();

        // 应用层异常
        ResponseBody body = response.body();
        // A 2xx status with no body or an empty body becomes the unknown error code, so an empty
        // 204 is reported as an error rather than a success.
        if (body == null && 2 == businessCode / 100) {
            businessCode = ResponseUtils.getUnknownErrorCode();
        }

        // bytes() reads the body to its end, which is why a new response is built around these
        // bytes before returning.
        byte[] content = body == null ? new byte[0] : body.bytes();

        if ((content == null || content.length == 0) && 2 == businessCode / 100) {
            businessCode = ResponseUtils.getUnknownErrorCode();
        }

        // 业务code
        if (2 == businessCode / 100 && jsonResult) {
            MediaType contentType = body == null ? null : body.contentType();
            Charset charset = Charset.forName("UTF-8");

            String contentEncoding = response.header("Content-Encoding");
            // Decodes with the charset from the content type, falling back to UTF-8, and with the
            // Content-Encoding header value.
            String jsonrsp = ResponseUtils.decodeBody(content, contentType != null ? contentType.charset(charset) : charset, contentEncoding);

            businessCode = ResponseUtils.parseResultCode(jsonrsp);
        }

        // 接收数据
        int recvByte = content == null ? 0 : content.length;
        recvByte += ResponseUtils.countHeaderBytes(response.headers());
        final int costTime = (int) (System.currentTimeMillis() - startTs);

        // 上报监控
        if (shouldReport(businessCode, costTime)) {
            // In this branch the network error code becomes the result, and the business code
            // travels as a string in the last argument.
            monitor.pv4(0, url, 0, protocol, ResponseUtils.getNetworkErrorCode(), sendByte, recvByte, costTime, null, String.valueOf(businessCode));
        } else {
            monitor.pv(0, url, 0, protocol, businessCode, sendByte, recvByte, costTime);
        }

        if (content == null) {
            return chain.proceed(request);
        }
        return response.newBuilder()
                .body(ResponseBody.create(response.body().contentType(), content))
                .build();
    }

    /**
     * True when ResponseUtils.isBusinessError accepts the elapsed time and the code is 2xx, below
     * -1000 or above 600; for example 200 can qualify, while 404 or -1 never do.
     */
    private boolean shouldReport(int businessCode, int costTime) {
        return ResponseUtils.isBusinessError(costTime) && (2 == businessCode / 100 || businessCode < -1000 || businessCode > 600);
    }

    private int resolveAcceptType(Request request, int ret) {
        Headers headers = request.headers();
        if (headers != null) {
            String accept = headers.get("Accept");
            if (!TextUtils.isEmpty(accept)) {
                if (accept.equalsIgnoreCase("application/x-thrift")) {
                    ret = 2;
                } else if (accept.toUpperCase(Locale.getDefault()).contains("html".toUpperCase(Locale.getDefault()))) {
                    ret = 3;
                }
            }
        }
        return ret;
    }

    private int resolveBodyType(Request request) {
        RequestBody body = request.body();
        if (body != null) {
            final MediaType contentType = body.contentType();
            if (contentType != null) {
                // Thrift matches only when the whole content type string equals
                // application/x-thrift ignoring case, while HTML matches as a substring.
                if (contentType.toString().equalsIgnoreCase("application/x-thrift")) {
                    return 2;
                } else if (contentType.toString().toUpperCase(Locale.getDefault()).contains("html".toUpperCase(Locale.getDefault()))) {
                    return 3;
                }
            }
        }

        return 1;
    }
}
