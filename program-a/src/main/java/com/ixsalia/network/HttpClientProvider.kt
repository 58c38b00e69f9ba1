/*
 * Builds OkHttp clients that share custom DNS, 60-second timeouts and the certificate setup from
 * SslUtil. createClient builds the main client and stores it in client. createShortTimeoutClient
 * copies that client with 10-second timeouts, so createClient has to run first. createCachedClient
 * builds a separate client with a response cache and caller-supplied interceptors, and it leaves
 * client untouched.
 */
package com.ixsalia.network

import com.ixsalia.basic.RootApplication
import com.ixsalia.util.network.dns.CustomDns
import com.ixsalia.util.network.util.HttpEventListener
import com.ixsalia.util.network.util.SslUtil
import java.util.concurrent.TimeUnit
import javax.net.ssl.SSLSocketFactory
import javax.net.ssl.X509TrustManager
import okhttp3.Cache
import okhttp3.Interceptor
import okhttp3.OkHttpClient

object HttpClientProvider {

    /**
     * Set only by createClient, and null until that call.
     */
    @JvmField
    var client: OkHttpClient? = null

    /**
     * 基于已创建的client，返回连接和读取超时为10秒的副本。
     */
    @JvmStatic
    fun createShortTimeoutClient(): OkHttpClient {
        // Throws NullPointerException if createClient has not run yet, because client is still
        // null here.
        return client!!.newBuilder()
            .connectTimeout(10L, TimeUnit.SECONDS)
            .readTimeout(10L, TimeUnit.SECONDS)
            .build()
    }

    @JvmStatic
    fun createClient(loggingInterceptor: Interceptor): OkHttpClient {
        val builder = OkHttpClient.Builder()
            .addInterceptor(loggingInterceptor)
            .addNetworkInterceptor(ConnectionCloseInterceptor)
            .dns(CustomDns())
            .eventListenerFactory(HttpEventListener.getFactory())
            .retryOnConnectionFailure(false)
            .connectTimeout(60, TimeUnit.SECONDS)
            .readTimeout(60, TimeUnit.SECONDS)
            .writeTimeout(60, TimeUnit.SECONDS)

        val application = RootApplication.getApplication()
        // Must run before build(), because it configures the builder and not a finished client.
        SslUtil.applyCustomCert(application, builder)

        client = builder.build()
        return client!!
    }

    /**
     * Build the cached OkHttpClient used by API factories.
     */
    @JvmStatic
    fun createCachedClient(
        cache: Cache,
        commonParameterInterceptor: Interceptor,
        logInterceptor: Interceptor,
        getSSLSocketFactoryCompat: (X509TrustManager) -> SSLSocketFactory
    ): OkHttpClient {
        val builder = OkHttpClient.Builder()
            .dns(CustomDns())
            .connectTimeout(60, TimeUnit.SECONDS)
            .readTimeout(60, TimeUnit.SECONDS)
            .writeTimeout(60, TimeUnit.SECONDS)
            .cache(cache)
            .addInterceptor(commonParameterInterceptor)
            .addInterceptor(logInterceptor)

        val application = RootApplication.getApplication()
        SslUtil.applyCustomCert(application, builder)

        return builder.build()
    }
}
