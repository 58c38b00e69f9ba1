/*
 * Times each request and reports to the monitor service only when it fails. A thrown exception is
 * turned into a result code by ErrorCodeUtils, reported and rethrown. A completed response is
 * reported only when ErrorCodeUtils maps it to a negative status. Both reports carry the host plus
 * path, a port derived from the scheme, the estimated bytes sent, zero received bytes and the
 * elapsed milliseconds; other responses are returned untouched with no report.
 */
package com.sankuai.erp.base.service.net.interceptor.okhttp;

import android.content.Context;

import com.sankuai.erp.base.service.net.interceptor.ResponseUtils;
import com.sankuai.erp.base.service.net.interceptor.UnionIdMonitor;
import com.squareup.okhttp.Interceptor;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

import java.io.IOException;
import java.io.PrintWriter;
import java.io.StringWriter;

/**
 * 异常上报Interceptor
 */
public class ExceptionReportInterceptor implements Interceptor {

    private com.dianping.monitor.MonitorService monitor;

    private Context context;

    public ExceptionReportInterceptor(Context context) {
        this.context = context;
        monitor = UnionIdMonitor.getInstance(context);
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        return reportAndProceed(chain);
    }

    private Response reportAndProceed(Chain chain) throws IOException {
        Response response;

        Request request = chain.request();
        // Host plus path only, so the query string is left out of the reported key.
        String url = request.url().getHost() + request.url().getPath();
        int protocol = ResponseUtils.schemeToPort(request.url().getProtocol());
        long startTimestamp = System.currentTimeMillis();
        int result;

        int sendBytes = 0;
        int recvBytes = 0;

        // 获取请求头和请求体的大小
        long bodySize = request.body() == null ? 0 : request.body().contentLength();
        sendBytes += ResponseUtils.countHeaderBytes(request.headers());
        sendBytes += bodySize;

        // Sent size is estimated as header bytes plus declared body length plus the bytes of the
        // full URL string in the default charset.
        sendBytes += request.url().toString().getBytes().length;

        try {

            response = chain.proceed(request);
        } catch (Exception e) {
            // 获取异常
            StringWriter eWriter = new StringWriter();

            e.printStackTrace(new PrintWriter(eWriter));


            result = ErrorCodeUtils.fromException(e);

            int useTime = (int) (System.currentTimeMillis() - startTimestamp);
            monitor.pv(0, url, 0, protocol, result, sendBytes, recvBytes, useTime);
            // Rethrowing keeps the failure visible to callers, so the report is only a side effect
            // of the call.
            throw e;
        }
        int useTime = (int) (System.currentTimeMillis() - startTimestamp);

        int status = ErrorCodeUtils.fromResponse(response);

        if (status < 0) {
            // 上报异常状态
            monitor.pv(0, url, 0, protocol, status, sendBytes, recvBytes, useTime);
        }
        return response;
    }
}
