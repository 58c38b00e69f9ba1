/*
 * Chooses the advert server base URL: the pre-production host when the AdvertManager instance
 * reports debug, otherwise the production host.
 */
package com.ixsalia.dualscreenadvert.network

import com.ixsalia.dualscreenadvert.AdvertManager

object AdvertServerUrls {
    // 生产环境
    private const val BASE_URL_RELEASE = "https://ads.adhost.example"
    // 预生产环境，调试模式下使用
    private const val BASE_URL_DEVELOP = "https://pre-ads.adhost.example"

    fun getBaseUrl(): String {
        return if (AdvertManager.newInstance().debug) {
            BASE_URL_DEVELOP
        } else {
            BASE_URL_RELEASE
        }
    }
}
