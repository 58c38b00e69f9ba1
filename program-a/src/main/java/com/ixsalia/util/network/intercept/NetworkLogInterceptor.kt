/*
 * Sits in the OkHttp chain and may set the call's timeouts from a request header. It merges extra
 * headers supplied by the ChainResponseHandler into the request. When debug mode is on or
 * HtmlPageManager.getPages() is non-null, it hands the request and the response to HtmlPageManager
 * for logging, as RetrofitConfigEntity allows. The response goes back unchanged, since its body is
 * read only through a copy of the buffer.
 */
package com.ixsalia.util.network.intercept

import com.ixsalia.util.network.entity.RetrofitConfigEntity
import com.ixsalia.util.network.entity.RetrofitInterceptorEntity
import com.ixsalia.util.network.util.ChainResponseHandler
import com.ixsalia.util.network.util.HtmlPageManager
import com.ixsalia.util.toast.StringUtils
import java.io.IOException
import java.nio.charset.Charset
import java.util.concurrent.TimeUnit
import okhttp3.Interceptor
import okhttp3.MediaType
import okhttp3.RequestBody
import okhttp3.Response

internal class NetworkLogInterceptor(private val configEntity: RetrofitConfigEntity, private val interceptCallBack: ChainResponseHandler) : Interceptor {

    private val isDebug: Boolean = configEntity.isDebug
    /**
     * Every logged response body is decoded with this charset, whatever its Content-Type declares.
     */
    private val UTF8 = Charset.forName("UTF-8")

    /**
     * 根据Content—Type 判断是否为文本内容
     *
     * @param contentType Content-Type 的子类型
     * @return 是否为文本内容
     */
    private fun isTextContent(contentType: String?): Boolean {
        // Matches by substring, so a subtype like "vnd.api+json" counts as text; a null subtype
        // never does.
        return contentType != null && (contentType.contains("json") || contentType.contains("xml") || contentType.contains("plain") || contentType.contains("html"))
    }

    @Throws(IOException::class)
    override fun intercept(chain: Interceptor.Chain): Response {
        var mChain: Interceptor.Chain = chain
        var request = chain.request()

        //获取请求头上的超时时间标志
        val timeoutSecond = request.header("X-Timeout-Seconds")
        if (timeoutSecond != null) {
            var time = StringUtils.parseInt(timeoutSecond)
            // A parsed result of 0 becomes 30 seconds; any other result, e.g. 10, is used for the
            // connect, write and read timeouts.
            if (time == 0) {
                time = 30
            }
            mChain = chain.withConnectTimeout(time, TimeUnit.SECONDS)
                    .withWriteTimeout(time, TimeUnit.SECONDS)
                    .withReadTimeout(time, TimeUnit.SECONDS)
        }

        //获取请求方法路径
        val url = request.url().url()
        val path = url.path
        //获取是否有新增加的请求头
        val interceptorEntity: RetrofitInterceptorEntity? = interceptCallBack.handle(mChain)
        // The handler sees the chain with the adjusted timeouts; only a non-null entity with at
        // least one header rebuilds the request.
        if (interceptorEntity != null && interceptorEntity.headers.size() > 0) {
            val builder = request.newBuilder()
            val oldHeaders = request.headers()
            val names = oldHeaders.names()
            val it = names.iterator()
            // All headers are first replaced by the handler's set, then every old name is appended
            // again. OkHttp's get returns one value per name (the last), so a repeated old header
            // keeps a single value, and a name present in both sets ends up with both values.
            builder.headers(interceptorEntity.headers)
            while (it.hasNext()) {
                val key = it.next()
                val value = oldHeaders[key]
                if (value != null) {
                    builder.addHeader(key, value)
                }
            }
            request = builder.build()
        }

        // With neither debug mode nor pages, logging is skipped and the possibly rebuilt request
        // is sent as it is.
        if (!isDebug && HtmlPageManager.getPages() == null) {
            return mChain.proceed(request)
        }
        val requestBody: RequestBody? = request.body()
        var subtype: String? = null
        if (requestBody != null) {
            val contentType = requestBody.contentType()
            if (contentType != null) {
                subtype = contentType.subtype()
            }
        }

        if (configEntity.isRequestPrint) {
            // GET requests and text bodies go to logRequest; any other request, including one
            // without a body (subtype stays null), goes to logRequestBody.
            if (request.method() == "GET") {//打印get请求参数
                HtmlPageManager.logRequest(configEntity, request)
            } else if (isTextContent(subtype)) {//打印post文本参数
                HtmlPageManager.logRequest(configEntity, request)
            } else {
                HtmlPageManager.logRequestBody(configEntity, request)
            }
        }

        // Timing starts just before proceed, so tookMs covers the network call and every
        // interceptor after this one.
        val startNs = System.nanoTime()

        val response = mChain.proceed(request)

        var bodyString: String //将ResponseBody转化为string
        if (configEntity.isResponsePrint) {
            val paths = request.url().encodedPathSegments()
            val tookMs = TimeUnit.NANOSECONDS.toMillis(System.nanoTime() - startNs)
            val header = response.headers().toString()
            val code = response.code()
            val isSuccessful = response.isSuccessful

            val responseBody = response.body()
            var contentType: MediaType? = null
            if (responseBody != null) {
                contentType = responseBody.contentType()
            }
            var tempSubtype: String? = null
            if (contentType != null) {
                tempSubtype = contentType.subtype()
            }

            if (isTextContent(tempSubtype)) {
                if (responseBody != null) {
                    val source = responseBody.source()
                    // Buffers the whole body, then reads a clone of the buffer so the original
                    // stays unread for whoever consumes response.body().
                    source.request(java.lang.Long.MAX_VALUE)
                    val buffer = source.buffer().clone()
                    bodyString = buffer.readString(UTF8)
                    val bodyInfo = HtmlPageManager.formatBody(bodyString)
                    HtmlPageManager.logResponse(configEntity, tookMs, isSuccessful, code, header, bodyInfo, paths, request.url())
                }
            } else {
                // Non-text responses, e.g. image/png, and responses without a body are logged
                // without their content.
                HtmlPageManager.logResponseWithoutBody(configEntity, tookMs, isSuccessful, code, header, paths, request.url())
            }
        }
        return response
    }
}
