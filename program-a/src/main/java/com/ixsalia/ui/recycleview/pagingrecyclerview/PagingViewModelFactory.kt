/*
 * Ignores the requested class and returns whatever view model the ViewModelSource supplies, with
 * an unchecked cast to the caller's type.
 */
package com.ixsalia.ui.recycleview.pagingrecyclerview

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

class PagingViewModelFactory<T>(private val pagViewModelFactory: ViewModelSource) :
    ViewModelProvider.Factory {
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        return pagViewModelFactory.getViewModel<Any>() as T
    }
}
