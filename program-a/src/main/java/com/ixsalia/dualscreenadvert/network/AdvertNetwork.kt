/*
 * Builds the app's shared Retrofit instance for the advert server and stores it in
 * RetrofitProvider. initRetrofit sets the base URL, Moshi converters, an RxJava2 call adapter and
 * an OkHttp client. The client combines a 50 MiB disk cache, a header interceptor and a logging
 * interceptor. initRetrofit must run before RetrofitProvider.createService is called, because
 * createService throws until a Retrofit has been set.
 */
package com.ixsalia.dualscreenadvert.network

import com.ixsalia.dualscreenadvert.AdvertManager
import com.ixsalia.dualscreenadvert.utils.DeviceInfo
import com.ixsalia.dualscreenadvert.utils.HttpCacheDir
import com.ixsalia.json.ArrayListJsonAdapter
import com.ixsalia.network.HttpClientProvider
import com.ixsalia.util.log.AppLogger
import com.squareup.moshi.Moshi
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory
import okhttp3.Cache
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.Response
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Retrofit
import retrofit2.converter.moshi.MoshiConverterFactory
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory

class AdvertNetwork {
    /**
     * 日志TAG
     */
    private val TAG = "advert_network"

    /**
     * 创建请求缓存
     */
    private fun createCache(): Cache {
        // 50 * 1024 * 1024 = 52,428,800 bytes, which fits in Int before being widened to Long.
        return Cache(HttpCacheDir.getHttpCacheDir(), (50 * 1024 * 1024).toLong())
    }

    /**
     * 创建 OkHttpClient
     */
    private fun createOkHttpClient(): OkHttpClient {
        val logging = HttpLoggingInterceptor(HttpLoggingInterceptor.Logger { message -> AppLogger.debug(TAG, message) })
        // The debug flag is read once, when the client is built, so changing it later does not
        // change logging for this client; BODY logs full request and response bodies.
        logging.level = if (AdvertManager.newInstance().debug) HttpLoggingInterceptor.Level.BODY else HttpLoggingInterceptor.Level.NONE
        return HttpClientProvider.createCachedClient(createCache(), HeaderInterceptor(), logging) { TrustManagerWrapper(it) }
    }

    /**
     * 配置 Moshi
     */
    private fun createMoshi(): Moshi {
        val moshiBuilder = Moshi.Builder()
        moshiBuilder.add(ArrayListJsonAdapter.FACTORY)
        moshiBuilder.add(KotlinJsonAdapterFactory())
        return moshiBuilder.build()
    }

    /**
     * 初始化Retrofit
     */
    fun initRetrofit() {
        val retrofitBuilder = Retrofit.Builder()
        retrofitBuilder.baseUrl(AdvertServerUrls.getBaseUrl())
        // Retrofit asks converter factories in the order they were added and uses the first one
        // that returns a converter.
        retrofitBuilder.addConverterFactory(MoshiConverterFactory.create())
        retrofitBuilder.addConverterFactory(MoshiConverterFactory.create(createMoshi()))
        retrofitBuilder.addCallAdapterFactory(RxJava2CallAdapterFactory.create())
        retrofitBuilder.client(createOkHttpClient())
        RetrofitProvider.setRetrofit(retrofitBuilder.build())
    }

    /**
     * Reads its header values from AdvertManager on every request rather than caching them, so a
     * change to the user phone shows up on the next call.
     */
    private class HeaderInterceptor : Interceptor {
        override fun intercept(chain: Interceptor.Chain): Response {
            val requestBuilder = chain.request().newBuilder()
            // addHeader appends rather than replaces, so a request that already carries one of
            // these headers sends both values.
            requestBuilder.addHeader("clientUniqueNumber", AdvertManager.newInstance().requireDeviceEntity().clientUniqueNumber)
            requestBuilder.addHeader("clientAccount", AdvertManager.newInstance().userPhone)
            requestBuilder.addHeader("appVersion", DeviceInfo.getAppVersionName(AdvertManager.newInstance().requireContext()))
            return chain.proceed(requestBuilder.build())
        }
    }
}
