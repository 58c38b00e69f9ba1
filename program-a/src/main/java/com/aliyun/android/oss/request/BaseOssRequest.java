/*
 * Abstract base for an OSS request that owns its credentials, HTTP method and a dedicated HTTP
 * client. Subclasses supply checkArguments and buildRequest, and execute chains them: it
 * validates, sends the built request, and turns any reply of 400 or above into a logged error code
 * and a null result. Callers must set accessId and secretKey before execute, because subclasses
 * sign with them while building the request.
 */
package com.aliyun.android.oss.request;

import com.aliyun.android.oss.OSSException;
import com.aliyun.android.oss.http.HttpConstants;
import com.aliyun.android.oss.http.HttpMethod;
import com.aliyun.android.oss.http.HttpTool;
import com.aliyun.android.oss.http.OssHttpConstants;
import com.aliyun.android.oss.xml.ErrorXmlParser;
import com.aliyun.android.oss.model.ErrorResult;
import com.ixsalia.pos.config2.ServerUrls;
import com.ixsalia.util.log.AppLogger;

import java.io.IOException;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.impl.client.DefaultHttpClient;
import org.xmlpull.v1.XmlPullParserException;

/**
 * OssRequest基类
 */
public abstract class BaseOssRequest implements OssHttpConstants, HttpConstants {

    /**
     * Static and mutable, so every request instance reads the same endpoint and host, and a change
     * affects all later requests.
     */
    public static String ossEndpoint = ServerUrls.INSTANCE.defaultBaseUrl();
    public static String ossHost = ServerUrls.INSTANCE.alternateBaseUrl();

    protected String accessId;
    protected String secretKey;
    protected HttpTool signer = new HttpTool();
    protected HttpMethod method;
    protected HttpClient client;
    
    public BaseOssRequest(HttpMethod method) {
        this.method = method;
        // Each request gets its own client, so shutdownClient only releases this instance's
        // connections.
        client = new DefaultHttpClient();
    }

    /**
     * 设置AccessId
     * @param accessId
     */
    public void setAccessId(String accessId) {
        this.accessId = accessId;
    }

    /**
     * 设置SecretKey
     * @param secretKey
     */
    public void setSecretKey(String secretKey) {
        this.secretKey = secretKey;
    }

    protected void shutdownClient() {
        client.getConnectionManager().shutdown();
    }

    /**
     * 参数检查
     * @throws IllegalArgumentException
     */
    protected abstract void checkArguments();

    /**
     * 构造请求
     * @return HTTP请求
     */
    protected abstract HttpUriRequest buildRequest();

    /**
     * 解析响应
     * @param response HTTP响应
     * @return 错误结果
     * @throws IllegalStateException
     * @throws XmlPullParserException
     * @throws IOException
     */
    protected ErrorResult parseResponse(HttpResponse response) throws IllegalStateException,
            XmlPullParserException, IOException {
        return new ErrorXmlParser().parse(response.getEntity().getContent());
    }

    protected HttpResponse execute() throws OSSException {
        // Called outside the try, so an IllegalArgumentException from a subclass reaches the
        // caller instead of being logged.
        checkArguments();
        try {
            HttpResponse response = client.execute(buildRequest());
            // Integer division groups status codes by class: 404 / 100 = 4 counts as an error,
            // while 304 / 100 = 3 and 200 / 100 = 2 pass through.
            if (response.getStatusLine().getStatusCode() / 100 > 3) {
                ErrorResult errorResult = parseResponse(response);
                OSSException e = new OSSException(errorResult);
                final String errorCode = e.getErrorCode();
                AppLogger.INSTANCE.info("osse", errorCode);
                // The error is logged and reported as null rather than thrown, so callers must
                // check for null.
                return null;
            }
            return response;
        } catch (OSSException e) {
            AppLogger.INSTANCE.info("osse", e.toString());
        } catch (Exception e) {
            AppLogger.INSTANCE.info("osse", e.toString());
        }
         // Reached only after an exception was caught and logged.
         return null;
    }
}
