/*
 * Contract for reading an OkHttp interceptor chain into a RetrofitInterceptorEntity, or null.
 */
package com.ixsalia.util.network.util

import com.ixsalia.util.network.entity.RetrofitInterceptorEntity
import okhttp3.Interceptor

interface ChainResponseHandler {

    fun handle(chain: Interceptor.Chain): RetrofitInterceptorEntity?

}
