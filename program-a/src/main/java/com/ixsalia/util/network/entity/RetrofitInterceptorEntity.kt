/*
 * Carries a URL and extra headers, empty by default, that NetworkLogInterceptor merges into
 * outgoing requests.
 */
package com.ixsalia.util.network.entity

import okhttp3.Headers

data class RetrofitInterceptorEntity(private val url: String = "", val headers: Headers = Headers.Builder().build()) {
    override fun toString(): String {
        return "RetrofitInterceptorEntity(url=$url, headers=$headers)"
    }

}
