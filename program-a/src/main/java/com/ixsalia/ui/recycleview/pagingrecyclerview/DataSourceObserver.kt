/*
 * Whenever a new paging data source appears, subscribes a LoadStateObserver to its load state
 * indefinitely.
 */
package com.ixsalia.ui.recycleview.pagingrecyclerview

import androidx.lifecycle.Observer

internal class DataSourceObserver<T>(val viewModel: PagingViewModel<T>) : Observer<PagingDataSource<T>> {
    override fun onChanged(it: PagingDataSource<T>?) {
        it?.getLoadState()?.observeForever(LoadStateObserver(this))
    }
}
