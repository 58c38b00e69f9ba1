/*
 * Builds a PagingDataSourceFactory from query params, request URL and callback; PagingViewModel
 * calls this once while initializing.
 */
package com.ixsalia.ui.recycleview.pagingrecyclerview

open class PagingRepository<T> {

    fun createDataSourceFactory(
        queryRequest: RequestParams,
        requestUrl: String,
        dataSourceCallBack: PagingCallback
    ): PagingDataSourceFactory<T> {
        return PagingDataSourceFactory(queryRequest, requestUrl, dataSourceCallBack)
    }
}
