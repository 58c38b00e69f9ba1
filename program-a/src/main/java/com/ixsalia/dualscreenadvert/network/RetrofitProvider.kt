/*
 * Holds the single process-wide Retrofit set by AdvertNetwork.initRetrofit and creates service
 * proxies from it. Passing null to setRetrofit makes later createService calls throw again.
 */
package com.ixsalia.dualscreenadvert.network

import retrofit2.Retrofit

object RetrofitProvider {
    private var retrofit: Retrofit? = null

    fun <T> createService(clazz: Class<T>): T {
        if (retrofit == null) {
            throw IllegalArgumentException("Retrofit have not init yet,Please initialize in the Application")
        }
        return retrofit!!.create(clazz)
    }

    fun setRetrofit(retrofit: Retrofit?) {
        RetrofitProvider.retrofit = retrofit
    }
}
