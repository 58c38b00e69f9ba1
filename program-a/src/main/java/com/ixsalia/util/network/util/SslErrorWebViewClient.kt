/*
 * Decides what a WebView does on an SSL error. On API 26 and up it always cancels. Below that,
 * only errors with primary code 3 are re-checked, by an asynchronous HEAD request through an
 * OkHttp client that uses the bundled-certificate trust setup, and SslProceedCallback then
 * proceeds or cancels.
 */
package com.ixsalia.util.network.util

import android.os.Build

import com.tencent.smtt.export.external.interfaces.SslError
import com.tencent.smtt.export.external.interfaces.SslErrorHandler
import com.tencent.smtt.sdk.WebView
import com.tencent.smtt.sdk.WebViewClient

import okhttp3.OkHttpClient
import okhttp3.Request

open class SslErrorWebViewClient() : WebViewClient() {
    /**
     * Built once per instance at construction; GlobalConfig.application must already be set, or
     * the !! inside SslUtil throws.
     */
    private val client: OkHttpClient = SslUtil.createClientWithCustomCert().build()

    override fun onReceivedSslError(view: WebView?, handler: SslErrorHandler?, error: SslError?) {
        // 对于 API 26 及以上，直接取消加载。
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            handler?.cancel()
            return
        }

        // 对于低于 API 26（Android 8.0）的设备，只处理 primaryError 为 3 的错误。
        if (error?.primaryError == 3) {
            val url = error?.url
            if (url == null) {
                // 如果没有 URL，无法进行测试请求，安全起见取消加载。
                handler?.cancel()
                return
            }

            // HEAD asks for no body; the callback only cares whether the request completes or
            // fails.
            val request = Request.Builder().url(url).head().build()

            // 使用 enqueue 发起异步 HEAD 请求，不阻塞 WebView 主线程。
            client.newCall(request).enqueue(SslProceedCallback(handler))
        } else {
            // 对于其他所有类型的 SSL 错误，取消加载。
            handler?.cancel()
        }
    }
}
