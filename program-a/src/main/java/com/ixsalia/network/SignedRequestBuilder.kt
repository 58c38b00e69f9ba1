/*
 * Builds signing headers for an intercepted request and returns them with the request URL as a
 * RetrofitInterceptorEntity. The headers are the shop id, the current Unix time in seconds, an
 * encrypted value derived from both, and the client channel and brand.
 */
package com.ixsalia.network

import com.ixsalia.basic.LQKVersion
import com.ixsalia.util.toast.StringUtils
import com.ixsalia.util.encrypt.CryptoUtil
import com.ixsalia.util.network.entity.RetrofitInterceptorEntity
import java.net.URL
import okhttp3.Headers
import okhttp3.Interceptor

object SignedRequestBuilder {

    fun buildSignedRequest(chain: Interceptor.Chain, domainList: ArrayList<String>, shopId: String): RetrofitInterceptorEntity {
        var dns = chain.request().url().url().toString()
        // 校验URL格式
        val url = URL(dns)
        val headerBuild = Headers.Builder()
        try {
            val time = (System.currentTimeMillis() / 1000).toString()
            try {
                // 构建新的headers
                headerBuild
                    .set("id", shopId)
                    .set("time", time)
                    .set("sb-encrypt", CryptoUtil.encrypt(StringUtils.parseLong(time), StringUtils.parseInt(shopId)))
                    .set("client-version", LQKVersion.getChannel())
                    .set("client-brand", LQKVersion.getBrand())
                headerBuild.build()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        } catch (e: Exception) {
            dns = ""
            e.printStackTrace()
        }
        val headers = headerBuild.build()
        return RetrofitInterceptorEntity(dns, headers)
    }

}
