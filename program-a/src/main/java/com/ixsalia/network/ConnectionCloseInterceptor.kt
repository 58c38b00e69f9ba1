/*
 * Network interceptor that adds a "Connection: close" header to each outgoing request before
 * passing it down the chain.
 */
package com.ixsalia.network

import okhttp3.Interceptor
import okhttp3.Response

internal object ConnectionCloseInterceptor : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        val originalRequest = chain.request()
        val newRequest = originalRequest.newBuilder()
            .addHeader("Connection", "close")
            .build()
        return chain.proceed(newRequest)
    }
}
