/*
 * Sends one guarantee-period batch to the productChangeQualityPeriod URL. If the result is not a
 * success, it passes the original parameters to CacheScheduler.insertCache so CacheRetryTask can
 * resend them later.
 */
package com.ixsalia.product.scheduler

import com.ixsalia.network.NetworkClient
import com.ixsalia.pos.config2.ServerUrls

internal class UploadRunnable(private val paras: HashMap<String, Any>) : Runnable {

    override fun run() {
        val nc = NetworkClient()
        val map = nc.buildRequestParams(paras)

        val requestResult = nc.sendRequest(map, ServerUrls.productChangeQualityPeriod(), 1)
        if (!requestResult.isSuccess) {
            // The raw paras are cached rather than the built map, because insertHttpCache builds
            // its own content from them.
            CacheScheduler.insertCache(nc, paras)
        }
    }
}
