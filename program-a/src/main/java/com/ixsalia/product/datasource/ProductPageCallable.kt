/*
 * Requests one page of products with warned quality periods. It reads the presenter's currentPage
 * at call time, asks for 100 items per page and blocks on the network post.
 */
package com.ixsalia.product.datasource

import com.ixsalia.pos.config2.ServerUrls
import com.ixsalia.util.network.entity.LqkResponse
import com.ixsalia.network.NetworkClient
import java.util.HashMap
import java.util.concurrent.Callable

internal class ProductPageCallable(private val presenter: GuaranteePeriodPresenter) :
    Callable<LqkResponse> {

    override fun call(): LqkResponse? {
        val map = HashMap<String, Any>()
        map["page"] = presenter.currentPage
        map["pageSize"] = 100
        val networkClient = NetworkClient()
        val json = networkClient.buildJson(map)
        return networkClient.post(json, ServerUrls.productWarnedQualityPeriod(), 1)
    }
}
