/*
 * Handles the server's answer for the guarantee-period list. On success the message is parsed as a
 * JSON list of products. A load-more result goes straight to the view. A refresh replaces this
 * shop's cached rows, stores the update time and reloads the page from the local cache. A failed
 * response passes its message to the view.
 */
package com.ixsalia.product.datasource

import com.ixsalia.basic.RootApplication
import com.ixsalia.product.models.room.CacheDatabase
import com.ixsalia.product.models.room.entity.GuaranteePeriodProduct
import com.ixsalia.util.ToastUtil
import com.ixsalia.util.date.DateHelper
import com.ixsalia.util.network.entity.LqkResponse
import com.ixsalia.util.toast.MoshiUtils
import com.squareup.moshi.Types
import io.reactivex.functions.Consumer

internal class GuaranteeLoadConsumer(private val presenter: GuaranteePeriodPresenter, private val loadMore: Boolean) : Consumer<LqkResponse> {
    override fun accept(t: LqkResponse) {
        if (t.isSuccess) {
            val type = Types.newParameterizedType(ArrayList::class.java, GuaranteePeriodProduct::class.java)
            val products: ArrayList<GuaranteePeriodProduct>? = MoshiUtils.fromJson(t.message, type)
            // A null or empty list does nothing, so the view keeps its current rows and its
            // hasMore flag.
            if (!products.isNullOrEmpty()) {
                if (loadMore) {
                    presenter.currentView()?.addData(products)
                    presenter.currentView()?.setHasMore(products.size >= 100)
                } else {
                    val shopId = ToastUtil.parseLong(RootApplication.getIxsaliaPreferenceManager().shopId)
                    val productClone = ArrayList<GuaranteePeriodProduct>(products.size)
                    for (oldProduct in products) {
                        // Each product is copied with the current shop's id, so the cache can be
                        // queried and cleared per shop.
                        productClone.add(oldProduct.copy(nShopId = shopId))
                    }
                    CacheDatabase.getDatabase(presenter.mContext)?.getGuaranteePeriodDao()?.deleteByShopId(shopId)
                    CacheDatabase.getDatabase(presenter.mContext)?.getGuaranteePeriodDao()?.insertAll(productClone)
                    // Once this time is stored, later loadPage calls read from the cache instead
                    // of the server.
                    RootApplication.getIxsaliaPreferenceManager().lastUpdateTime = DateHelper.formatNow("yyyy-MM-dd HH:mm:ss")
                    // The reload from the cache sets hasMore from its own page of 50.
                    presenter.loadLocalPageFor(loadMore)
                }
            }
        } else {
            presenter.currentView()?.onError(t.message)
        }
    }
}
