/*
 * Supplies the PagingViewModel that PagingViewModelFactory hands back.
 */
package com.ixsalia.ui.recycleview.pagingrecyclerview

interface ViewModelSource {

    fun <T> getViewModel(): PagingViewModel<T>

}
