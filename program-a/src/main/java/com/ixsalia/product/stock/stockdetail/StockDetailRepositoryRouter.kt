/*
 * Routes each stock-detail query to the remote or local repository by its flag. Each repository is
 * created lazily on first use and reused afterwards.
 */
package com.ixsalia.product.stock.stockdetail

import android.content.Context

class StockDetailRepositoryRouter(val context: Context) : IStockDetailRepository {
    private val remoteRepository: IStockDetailRepository by lazy<IStockDetailRepository> { RemoteStockDetailRepository(context) }
    private val localRepository: IStockDetailRepository by lazy<IStockDetailRepository> { LocalStockDetailRepository(context) }

    /**
     * true gives the remote repository; false gives the local one.
     */
    fun selectRepository(remote: Boolean): IStockDetailRepository {
        return if (remote) remoteRepository else localRepository
    }

    override fun queryStockDetails(productId: Long, remote: Boolean): ArrayList<Map<String, String>> {
        val repository = selectRepository(remote)
        return repository.queryStockDetails(productId, remote)
    }
}
