/*
 * Creates PagingDataSource instances for a Paging list and lets callers swap the request
 * parameters. A swap invalidates the current source, so Paging calls create again and gets a fresh
 * source built with the new parameters.
 */
package com.ixsalia.ui.recycleview.pagingrecyclerview

import androidx.lifecycle.MutableLiveData
import androidx.paging.DataSource

class PagingDataSourceFactory<T>(
    private var requestParams: RequestParams,
    private val requestUrl: String,
    private val dataSourceCallBack: PagingCallback
) : DataSource.Factory<Int, T>() {

    private var source: PagingDataSource<T>? = null
    private val sourceLiveData = MutableLiveData<PagingDataSource<T>>()

    fun getSourceLiveData(): MutableLiveData<PagingDataSource<T>> = sourceLiveData

    fun updateParams(newParams: RequestParams) {
        // This compares references, so passing the same object after changing its fields does not
        // refresh.
        if (requestParams !== newParams) {
            requestParams = newParams
            refresh()
        }
    }

    override fun create(): DataSource<Int, T> {
        val ds = PagingDataSource<T>(requestUrl, requestParams, dataSourceCallBack)
        source = ds
        sourceLiveData.postValue(ds)

        return ds
    }

    fun refresh() {
        source?.invalidate()
        sourceLiveData.value?.invalidate()
    }
}
