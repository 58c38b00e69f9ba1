/*
 * The states a paging load can report; Error carries an optional message.
 */
package com.ixsalia.ui.recycleview.pagingrecyclerview

sealed class LoadState {
    object Loading : LoadState()

    object Idle : LoadState()

    object Success : LoadState()

    data class Error(val message: String?) : LoadState()
}
