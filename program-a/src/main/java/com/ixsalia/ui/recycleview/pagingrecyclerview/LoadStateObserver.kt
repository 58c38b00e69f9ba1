/*
 * Forwards every load state to the view model's loadState, posting so any thread can call it.
 */
package com.ixsalia.ui.recycleview.pagingrecyclerview

import androidx.lifecycle.Observer

internal class LoadStateObserver<T>(private val dataSourceObserver: DataSourceObserver<T>) : Observer<LoadState> {
    override fun onChanged(it: LoadState?) {
        dataSourceObserver.viewModel.loadState.postValue(it)
    }
}
