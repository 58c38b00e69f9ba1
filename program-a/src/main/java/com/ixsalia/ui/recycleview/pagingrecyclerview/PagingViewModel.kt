/*
 * Exposes a paged list and its load state to the UI. At construction it gets a data source factory
 * from the repository and builds the list through LivePagedListBuilder, fetching on one background
 * thread. Each data source the factory emits has its load state relayed into loadState. invalidate
 * retries the current source, and refresh swaps in reset params. Clearing the model stops the
 * fetch thread.
 */
package com.ixsalia.ui.recycleview.pagingrecyclerview

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.paging.LivePagedListBuilder
import androidx.paging.PagedList
import java.util.concurrent.Executors

open class PagingViewModel<T>(
    private var requestParams:
    RequestParams,
    private val url: String,
    private val dataSourceCallBack: PagingCallback,
    private val repository: PagingRepository<T>
) : ViewModel() {

    private lateinit var dataSourceFactory: PagingDataSourceFactory<T>

    lateinit var transactions: LiveData<PagedList<T>>

    fun getPagedList(): LiveData<PagedList<T>> = transactions

    val loadState: MutableLiveData<LoadState> = MutableLiveData()

    private val fetchExecutor = Executors.newSingleThreadExecutor()

    /**
     * Kotlin runs initializers in declaration order, so this block must stay below loadState and
     * fetchExecutor; observeForever may deliver a value immediately and post to loadState.
     */
    init {
        initPagedList()
    }

    private fun initPagedList() {
        dataSourceFactory = repository.createDataSourceFactory(requestParams, url, dataSourceCallBack)
        dataSourceFactory.getSourceLiveData().observeForever(DataSourceObserver(this))

        // With limit 20, both the page size and the first load request 20 items.
        val config = PagedList.Config.Builder()
            .setPageSize(requestParams.getLimit())
            .setInitialLoadSizeHint(requestParams.getLimit())
            .setEnablePlaceholders(false)
            .build()

        transactions = LivePagedListBuilder(dataSourceFactory, config)
            .setFetchExecutor(fetchExecutor)
            .build()

    }

    fun invalidate() {
        loadState.postValue(LoadState.Loading)
        // If the factory has not emitted a source yet, only the Loading state is posted.
        dataSourceFactory.getSourceLiveData().value?.retry()
    }

    fun refresh() {
        loadState.postValue(LoadState.Loading)
        // Later pages are built from the replaced params.
        requestParams = requestParams.refresh()
        dataSourceFactory.updateParams(requestParams)
    }

    override fun onCleared() {
        super.onCleared()
        fetchExecutor.shutdown()
    }
}
