/*
 * Base query parameters for paging. Gson serializes page and limit as "basePage" and "baseLimit".
 * Subclasses supply the page stepping, reset and copy logic; PagingViewModel keeps the result of
 * refresh().
 */
package com.ixsalia.ui.recycleview.pagingrecyclerview

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

abstract class RequestParams(
    @SerializedName("basePage")
    @Expose
    private val page: Int,
    @SerializedName("baseLimit")
    @Expose
    private val limit: Int
) {
    abstract fun nextPage(): RequestParams
    abstract fun getPage(): Int
    abstract fun getLimit(): Int
    abstract fun refresh(): RequestParams
    abstract fun copyEntity(): RequestParams
}
