/*
 * Holds the process-wide Retrofit instance and the NetworkApi proxy built from it. init must run
 * before getNetworkApi, which throws NullPointerException until init has completed. init
 * pre-resolves the given hosts, records the debug flag, builds an OkHttpClient around a logging
 * interceptor, wraps that client in Retrofit and creates the API proxy. Calling init again
 * replaces the config, the client, the Retrofit instance and the proxy.
 */
package com.ixsalia.util.network

import android.content.Context
import com.ixsalia.util.GlobalConfig
import com.ixsalia.util.network.api.NetworkApi
import com.ixsalia.util.network.converter.EncryptConverterFactory
import com.ixsalia.util.network.dns.CustomDns
import com.ixsalia.util.network.dns.DnsPreloader
import com.ixsalia.util.network.entity.RetrofitConfigEntity
import com.ixsalia.util.network.intercept.NetworkLogInterceptor
import com.ixsalia.util.network.util.ChainResponseHandler
import com.ixsalia.util.network.util.HttpEventListener
import com.ixsalia.util.network.util.SslUtil
import okhttp3.ConnectionPool
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import java.util.concurrent.TimeUnit

object NetworkManager {

    private var retrofit: Retrofit? = null
    private var networkApi: NetworkApi? = null

    private fun buildClient(interceptor: Interceptor): OkHttpClient {
        // A pool with zero idle connections evicts each connection once it goes idle, so requests
        // do not reuse sockets. Because retryOnConnectionFailure is false, a failed connect
        // reaches the caller instead of being retried. Connect and read timeouts are both 60
        // seconds.
        return OkHttpClient.Builder()
            .dns(CustomDns())
            .eventListenerFactory(HttpEventListener.getFactory())
            .retryOnConnectionFailure(false)
            .connectionPool(ConnectionPool(0, 1, TimeUnit.SECONDS))
            .connectTimeout(60, TimeUnit.SECONDS)
            .readTimeout(60, TimeUnit.SECONDS)
            .addInterceptor(interceptor)
            .apply {
                // GlobalConfig.application must already be set; otherwise the !! throws
                // NullPointerException while the client is being built. SslUtil then adjusts this
                // builder's TLS setup before build().
                val application = GlobalConfig.application!!
                SslUtil.applyCustomCert(application, this)
            }
            .build()
    }

    private fun initRetrofit(client: OkHttpClient) {
        //重建Retrofit : 同时支持rxjava与非rxjava
        retrofit = Retrofit.Builder().apply {
            this.client(client)
            // Retrofit.Builder requires a base URL. Every NetworkApi method passes its own full
            // @Url, and an absolute URL replaces this base.
            baseUrl("http://api.example")
            // This is the only converter registered, so every request and response body conversion
            // goes through it.
            addConverterFactory(EncryptConverterFactory.create())
            addCallAdapterFactory(RxJava2CallAdapterFactory.create())
        }.build()
    }

    private fun getRetrofit() = retrofit ?: throw NullPointerException("retrofit 为空")

    private fun createApi() {
        networkApi = getRetrofit().create(NetworkApi::class.java)
    }


    /**
     * The debug flag holder passed to NetworkLogInterceptor. Only init sets it.
     */
    private var clientConfig: RetrofitConfigEntity? = null
    private fun initClientConfig(debug: Boolean) {
        clientConfig = RetrofitConfigEntity(
            isDebug = debug
        )
    }

    fun getNetworkApi() = networkApi ?: throw NullPointerException("networkApi 为空")

    fun init(
        ctx: Context,
        preResolveHosts: ArrayList<String>,
        debug: Boolean,
        interceptCallBack: ChainResponseHandler,
    ) {
        // Order matters here. clientConfig must be set before the interceptor is built, because of
        // the !!. retrofit must exist before createApi, which otherwise throws
        // NullPointerException.
        DnsPreloader.preResolve(ctx, preResolveHosts)
        initClientConfig(debug)
        initRetrofit(buildClient(NetworkLogInterceptor(clientConfig!!, interceptCallBack )))
        createApi()
    }
}
